/*
 * Base input record. ensureCapacity grows data while keeping the bytes already written, and
 * clear() readies the buffer for reuse without dropping its storage.
 */
package decoding;

import java.nio.ByteBuffer;

/** Data to decode, with its time and flags (C.BUFFER_FLAG_END_OF_STREAM marks the end of the stream). */
public class InputBuffer {
  public ByteBuffer data;
  public long timeUs;
  public int flags;

  /** Only array-backed data is allocated, whatever the replacement mode. */
  public InputBuffer(int bufferReplacementMode) {}

  /** Makes room for length more bytes after the data's position, keeping what is written. */
  public void ensureCapacity(int length) {
    // Example: position 10, capacity 12 and length 5 need 15 bytes, so a 15-byte buffer is
    // allocated. flip sets limit 10 and position 0, put copies those 10 bytes, and the new buffer
    // ends at position 10.
    int position = data == null ? 0 : data.position();
    if (data != null && data.capacity() >= position + length) {
      return;
    }
    ByteBuffer grown = ByteBuffer.allocate(position + length);
    if (data != null) {
      data.flip();
      grown.put(data);
    }
    data = grown;
  }

  public final boolean hasFlag(int flag) {
    // True only when every bit of flag is set.
    return (flags & flag) == flag;
  }

  public final void addFlag(int flag) {
    flags |= flag;
  }

  public void clear() {
    flags = 0;
    timeUs = 0;
    if (data != null) {
      // Resets position and limit but keeps the bytes and the capacity.
      data.clear();
    }
  }
}
