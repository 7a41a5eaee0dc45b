/*
 * The two calls a subtitle decoder takes: input to decode, which may fail, and the playback
 * position after a seek.
 */
package codec;

import decoding.DecodeError;

/** A subtitle decoder: takes subtitle input and is told where playback is. */
public interface Decoder {
  void queueInputBuffer(CodecInputBuffer inputBuffer) throws DecodeError;

  void onSeekComplete(long positionUs);
}
