/*
 * Adds a subtitle offset to InputBuffer. clear() resets the offset together with the base fields,
 * so a reused buffer never keeps an old offset.
 */
package codec;

import decoding.InputBuffer;

/** Subtitle input; offsetUs is Long.MAX_VALUE while unset. */
public final class CodecInputBuffer extends InputBuffer {
  public long offsetUs = Long.MAX_VALUE;

  public CodecInputBuffer(int bufferReplacementMode) {
    super(bufferReplacementMode);
  }

  @Override
  public void clear() {
    super.clear();
    offsetUs = Long.MAX_VALUE;
  }
}
