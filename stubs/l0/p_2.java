// Stand-in for the media engine's ParsingLoadable.Parser.
package l0;

import android.net.Uri;

import java.io.IOException;

public interface p_2 {
    Object h(Uri uri, T.j_2 input) throws IOException;
}
