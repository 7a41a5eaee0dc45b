// Stand-in for Flutter's BinaryReply: takes the reply to a message, null for none.
package G1;

import java.nio.ByteBuffer;

public interface g_2 {
    void reply(ByteBuffer reply);
}
