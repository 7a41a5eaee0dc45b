// Stand-in for Flutter's MethodChannel.Result: d answers success with a value, b not-implemented (no reply message).
package N1;

public final class k_2 {
    private final G1.g_2 reply;

    public k_2(G1.g_2 reply) {
        this.reply = reply;
    }

    public void d(Object result) {
        reply.reply(O1.r_2.encode(result));
    }

    public void b() {
        reply.reply(null);
    }
}
