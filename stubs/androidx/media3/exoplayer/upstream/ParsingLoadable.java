// Stand-in for the media engine's ParsingLoadable.Parser.
package androidx.media3.exoplayer.upstream;

import android.net.Uri;

import androidx.media3.datasource.DataSourceInputStream;

import java.io.IOException;

public final class ParsingLoadable {
    public interface Parser {
        /**
         * This returns Object and takes a DataSourceInputStream, whereas the media engine's Parser
         * is generic and takes any InputStream.
         */
        Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException;
    }
}
