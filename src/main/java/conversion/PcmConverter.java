/*
 * Reads the first length bytes of the array as little-endian 16-bit samples.
 */
package conversion;

import decoder.ConversionException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Turns 16-bit little-endian PCM bytes into samples. */
public final class PcmConverter {

  public static short[] convert(byte[] bytes, int length) throws ConversionException {
    // An odd length would leave half a sample. Length 6 gives 3 samples; length 5 throws.
    if (length % 2 != 0) {
      throw new ConversionException("16-bit PCM needs an even length, got " + length, null);
    }
    short[] samples = new short[length / 2];
    // The wrapped view covers exactly length bytes, so get fills samples completely.
    ByteBuffer.wrap(bytes, 0, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
    return samples;
  }
}
