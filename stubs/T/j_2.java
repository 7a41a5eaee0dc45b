// Stand-in for the media engine's DataSourceInputStream: an InputStream over another.
package T;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class j_2 extends FilterInputStream {
    public j_2(InputStream in) {
        super(in);
    }
}
