// Stand-in for the media engine's DataSourceInputStream: an InputStream over another.
package androidx.media3.datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class DataSourceInputStream extends FilterInputStream {
    public DataSourceInputStream(InputStream in) {
        // This stub wraps any InputStream, whereas the media engine's class reads from a
        // DataSource opened with a DataSpec.
        super(in);
    }
}
