// Stand-in for Flutter's MethodChannel over the messenger stand-in: invokeMethod sends a call toward Dart,
// setMethodCallHandler sets the handler of the calls that come from Dart.
package io.flutter.plugin.common;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec;

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Answers a call from Dart: success with a value, or not-implemented (no reply message). */
    public static final class Result {
        private final BinaryMessenger.BinaryReply reply;

        public Result(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        public void success(Object result) {
            reply.reply(StandardMessageCodec.encodeMessage(result));
        }

        public void notImplemented() {
            reply.reply(null);
        }
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    /**
     * The task queue is ignored here, unlike Flutter, which runs the handler on it.
     */
    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** The Dart side stand-in never answers, so callback is never called. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // A null handler is not cleared here as in Flutter.
        messenger.setMessageHandler(name,
                (message, reply) -> handler.onMethodCall(codec.decodeMethodCall(message), new Result(reply)));
    }
}
