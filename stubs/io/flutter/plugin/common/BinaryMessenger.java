// Stand-in for Flutter's binary messenger, with the Dart side played by its caller: messages the app sends
// toward Dart are kept by channel in sent; handleMessageFromDart delivers a message to the app's handler.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a class here, whereas Flutter's BinaryMessenger is an interface, which the engine's
 * DartExecutor implements.
 */
public final class BinaryMessenger {
    public final Map<String, List<ByteBuffer>> sent = new HashMap<>();
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Takes the reply to a message, null for none. */
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    public void send(String channel, ByteBuffer message) {
        sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(message);
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    /** With no handler on the channel, the reply is null at once, as Flutter answers. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
