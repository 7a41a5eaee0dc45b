/*
 * Holds one parse result for the caller until release() hands the buffer back to its
 * BufferedDecoder.
 */
package codec;

import androidx.media3.extractor.text.Subtitle;

import decoder.BufferedDecoder;
import decoding.OutputBuffer;

/** The subtitle parsed from one input, and the offset its cue times are relative to. */
public final class CodecOutputBuffer extends OutputBuffer {
  public Subtitle result;
  /**
   * clear() does not reset this field, so it must be set every time result is.
   */
  public long offsetUs;

  public CodecOutputBuffer(BufferedDecoder owner) {
    super(owner);
  }

  @Override
  public void clear() {
    super.clear();
    result = null;
  }
}
