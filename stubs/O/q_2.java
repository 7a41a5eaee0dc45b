// Stand-in for the media engine's Format: m is the MIME type, p the initialization data.
package O;

import java.util.List;

public final class q_2 {
    public String m;
    public List<byte[]> p;
}
