// Stand-in for the media engine's Util: K hands on to media3's xs:dateTime parser.
package R;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;

public final class x_2 {
    /** Milliseconds since the epoch of an xs:dateTime. */
    public static long K(String value) throws ParserException {
        return Util.parseXsDateTime(value);
    }
}
