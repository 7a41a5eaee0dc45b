// Stand-in for Flutter's binary messenger, with the Dart side played by its caller: messages the app sends
// toward Dart are kept by channel in sent; handleMessageFromDart delivers a message to the app's handler.
package G1;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b_2 {
    public final Map<String, List<ByteBuffer>> sent = new HashMap<>();
    private final Map<String, O1.d_2> handlers = new HashMap<>();

    public void send(String channel, ByteBuffer message) {
        sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(message);
    }

    public void setMessageHandler(String channel, O1.d_2 handler) {
        handlers.put(channel, handler);
    }

    /** With no handler on the channel, the reply is null at once, as Flutter answers. */
    public void handleMessageFromDart(String channel, ByteBuffer message, g_2 reply) {
        O1.d_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.k(message, reply);
        }
    }
}
