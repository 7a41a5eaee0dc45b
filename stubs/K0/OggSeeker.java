// Stand-in for the media engine's OggSeeker.
package K0;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

public interface OggSeeker {
    /**
     * The media engine's read declares IOException, but this stub's read declares none.
     */
    long read(ExtractorInput input);

    SeekMap createSeekMap();

    void startSeek(long targetGranule);
}
