/*
 * Carries a subtitle parse failure and its cause as an unchecked DecodeError.
 */
package codec;

import decoding.DecodeError;

/** An error of a subtitle parser run by a BufferedDecoder. */
public final class CodecException extends DecodeError {

  public CodecException(String message, Throwable cause) {
    super(message, cause);
  }
}
