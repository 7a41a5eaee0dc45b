/*
 * Gives one BufferedDecoder its own named thread, which calls decodeNextBuffer until that returns
 * false.
 */
package decoding;

import decoder.BufferedDecoder;

/** Runs a decoder's passes until it is released or fails. */
public final class DecodeThread extends Thread {
  private final BufferedDecoder decoder;

  public DecodeThread(BufferedDecoder decoder) {
    super("BufferedDecoder");
    this.decoder = decoder;
  }

  @Override
  public void run() {
    try {
      // Runtime exceptions thrown from a pass are not caught here, so they end the thread.
      while (decoder.decodeNextBuffer()) {}
    } catch (InterruptedException e) {
      // Nothing interrupts this thread but the process ending.
      throw new IllegalStateException(e);
    }
  }
}
