/*
 * Unchecked base of the codec and conversion errors, keeping both a message and a cause.
 */
package decoding;

/** An error of a decoder, raised on its decode thread and handed to the caller on its next call. */
public class DecodeError extends RuntimeException {

  public DecodeError(String message, Throwable cause) {
    super(message, cause);
  }
}
