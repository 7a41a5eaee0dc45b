// Stand-in for Flutter's MethodChannel over the messenger stand-in: g invokes a method toward Dart,
// t sets the handler of the calls that come from Dart.
package B1;

public final class a_2 {
    private final G1.b_2 messenger;
    private final String name;
    private final O1.q_2 codec;

    public a_2(G1.b_2 messenger, String name) {
        this(messenger, name, O1.q_2.a, null);
    }

    public a_2(G1.b_2 messenger, String name, O1.q_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** The Dart side stand-in never answers, so callback is never called. */
    public void g(String method, Object arguments, N1.k_2 callback) {
        messenger.send(name, codec.encodeMethodCall(new A0.d_2(method, arguments)));
    }

    public void t(O1.m_2 handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.A(codec.decodeMethodCall(message), new N1.k_2(reply)));
    }
}
