/*
 * Dequeue calls may throw the unchecked DecodeError; flush and release declare nothing.
 */
package decoding;

/** What a caller does with a decoder: takes input buffers, gets output back, flushes and releases it. */
public interface DecoderContract {
  void setOutputStartTimeUs(long startTimeUs);

  Object dequeueInputBuffer() throws DecodeError;

  OutputBuffer dequeueOutputBuffer() throws DecodeError;

  void flush();

  void release();
}
