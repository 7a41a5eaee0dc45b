// Stand-in for the media engine's ParsingLoadable.Parser.
package l0;

import android.net.Uri;

import java.io.IOException;

public final class ParsingLoadable {
    public interface Parser {
        Object parse(Uri uri, T.DataSourceInputStream inputStream) throws IOException;
    }
}
