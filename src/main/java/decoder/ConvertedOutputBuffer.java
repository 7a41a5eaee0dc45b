/*
 * An OutputBuffer whose content holds the samples of one converted input until release().
 */
package decoder;

import decoding.OutputBuffer;

/** The samples converted from one input. */
public final class ConvertedOutputBuffer extends OutputBuffer {
  public short[] content;

  public ConvertedOutputBuffer(BufferedDecoder owner) {
    super(owner);
  }
}
