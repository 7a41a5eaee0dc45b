// Stand-in for Flutter's BinaryMessageHandler.
package O1;

import java.nio.ByteBuffer;

public interface d_2 {
    void k(ByteBuffer message, G1.g_2 reply);
}
