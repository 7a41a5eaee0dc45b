// Stand-in for the media engine's SubtitleParser.Factory over a format stand-in.
package M0;

import androidx.media3.extractor.text.SubtitleParser;

public interface j_2 {
    int a(O.q_2 format);

    boolean d(O.q_2 format);

    SubtitleParser f(O.q_2 format);
}
