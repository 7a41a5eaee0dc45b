// Stand-in for Flutter's standard method codec: a call is its method name and arguments, encoded by r_2.
package O1;

import java.nio.ByteBuffer;

public final class q_2 {
    public static final q_2 a = new q_2();

    public ByteBuffer encodeMethodCall(A0.d_2 call) {
        return r_2.encode(new Object[] {call.l, call.arguments});
    }

    public A0.d_2 decodeMethodCall(ByteBuffer message) {
        Object[] call = (Object[]) r_2.c(message);
        return new A0.d_2((String) call[0], call[1]);
    }
}
