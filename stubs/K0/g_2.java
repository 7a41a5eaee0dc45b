// Stand-in for the media engine's OggSeeker.
package K0;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

public interface g_2 {
    long b(ExtractorInput input);

    SeekMap c();

    void e(long timeUs);
}
