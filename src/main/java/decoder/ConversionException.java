/*
 * Carries a PCM conversion failure as an unchecked DecodeError; PcmConverter passes a null cause.
 */
package decoder;

import decoding.DecodeError;

/** An error of a PcmConverter run by a BufferedDecoder. */
public final class ConversionException extends DecodeError {

  public ConversionException(String message, Throwable cause) {
    super(message, cause);
  }
}
