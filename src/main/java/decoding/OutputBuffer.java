/*
 * Base of the decoded results a BufferedDecoder owns. The caller reads timeUs, flags and skipped,
 * then release() passes the buffer to the owner's releaseOutputBuffer.
 */
package decoding;

import decoder.BufferedDecoder;

/** A decoded result, with its time and flags; release() hands it back to its decoder. */
public abstract class OutputBuffer {
  private final BufferedDecoder owner;
  public long timeUs;
  public int flags;
  public boolean skipped;

  protected OutputBuffer(BufferedDecoder owner) {
    this.owner = owner;
  }

  public final boolean hasFlag(int flag) {
    return (flags & flag) == flag;
  }

  public final void addFlag(int flag) {
    flags |= flag;
  }

  /**
   * Subclasses call this first, then reset their own payload.
   */
  public void clear() {
    flags = 0;
    timeUs = 0;
    skipped = false;
  }

  public final void release() {
    owner.releaseOutputBuffer(this);
  }
}
