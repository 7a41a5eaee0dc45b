/*
 * Decodes buffers on a separate thread using fixed pools of input and output buffers. It either
 * converts PCM through a PcmConverter (kind 0) or parses subtitles through a SubtitleParser (any
 * other kind). A caller dequeues an input buffer, fills it, submits it, then collects results with
 * dequeueOutputBuffer and returns them with releaseOutputBuffer. decodeNextBuffer waits on lock
 * until a queued input and a free output both exist, decodes outside the lock and queues the
 * result. All shared fields are guarded by lock. A decode error is stored and rethrown on the
 * caller's next dequeue or submit.
 */
package decoder;

import codec.CodecException;
import codec.CodecInputBuffer;
import codec.CodecOutputBuffer;
import codec.Decoder;

import decoding.DecodeError;
import decoding.DecodeThread;
import decoding.DecoderContract;
import decoding.InputBuffer;
import decoding.OutputBuffer;

import androidx.media3.common.C;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.base.Preconditions;

import conversion.PcmConverter;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Objects;

public final class BufferedDecoder implements Decoder, DecoderContract {

  /**
   * This is the monitor for every mutable field below and the one decodeNextBuffer waits on.
   */
  public final Object lock = new Object();
  /**
   * Free inputs occupy indices 0 to availableInputCount-1 and act as a stack. dequeueInputBuffer
   * pops from the top, and decoding or flush pushes buffers back.
   */
  public final InputBuffer[] availableInputBuffers;
  /**
   * Free outputs use the same stack layout with availableOutputCount. decodeNextBuffer pops from
   * it and releaseOutputBuffer pushes back.
   */
  public final OutputBuffer[] availableOutputBuffers;
  public final DecodeThread decodeThread;

  /**
   * Inputs that have been submitted but not yet decoded, kept in FIFO order.
   */
  public final ArrayDeque<InputBuffer> queuedInputBuffers = new ArrayDeque<>();
  /**
   * Decoded outputs waiting for dequeueOutputBuffer, kept in FIFO order.
   */
  public final ArrayDeque<OutputBuffer> queuedOutputBuffers = new ArrayDeque<>();

  public int availableInputCount;
  public int availableOutputCount;
  /**
   * The single input handed out and not yet submitted. At most one can be outstanding.
   */
  public InputBuffer currentInputBuffer;

  // C.TIME_UNSET means that no start position is set.
  public long startPositionUs = C.TIME_UNSET;
  /**
   * Set by flush and read then cleared by decodeNextBuffer, which passes it to decode as reset. It
   * is checked again after decoding so that an output finished after a flush is dropped.
   */
  public boolean flushed;
  public boolean released;

  /**
   * The first decode error. Once it is set, every dequeue and submit call throws it.
   */
  public DecodeError decodeException;

  // 0 decodes through a PcmConverter, any other value through a SubtitleParser.
  public int kind;
  public Object delegate;

  /**
   * Subtitle mode uses two input and two output buffers, and each input gets a capacity of 1024
   * bytes. The check holds because every input starts in the free pool.
   */
  public BufferedDecoder(SubtitleParser engine) {
    this(1, new CodecInputBuffer[2], new CodecOutputBuffer[2]);
    Preconditions.checkState(availableInputCount == availableInputBuffers.length);
    for (InputBuffer buffer : availableInputBuffers) {
      buffer.ensureCapacity(1024);
    }
    delegate = engine;
  }

  /**
   * PCM mode uses one input and one output buffer.
   */
  public BufferedDecoder(PcmConverter converter) {
    this(0, new InputBuffer[1], new ConvertedOutputBuffer[1]);
    delegate = converter;
  }

  public BufferedDecoder(InputBuffer[] inputBuffers, OutputBuffer[] outputBuffers) {
    this(0, inputBuffers, outputBuffers);
  }

  private BufferedDecoder(int kind, InputBuffer[] inputBuffers, OutputBuffer[] outputBuffers) {
    this.kind = kind;
    availableInputBuffers = inputBuffers;
    availableInputCount = inputBuffers.length;
    // Every array slot is overwritten with a fresh buffer chosen by kind, so the passed arrays
    // only fix the pool sizes.
    for (int i = 0; i < availableInputCount; i++) {
      InputBuffer inputBuffer;
      switch (this.kind) {
        case 0:
          inputBuffer = new InputBuffer(1);
          break;
        default:
          inputBuffer = new CodecInputBuffer(1);
          break;
      }
      availableInputBuffers[i] = inputBuffer;
    }
    availableOutputBuffers = outputBuffers;
    availableOutputCount = outputBuffers.length;
    for (int i = 0; i < availableOutputCount; i++) {
      OutputBuffer outputBuffer;
      switch (this.kind) {
        case 0:
          outputBuffer = new ConvertedOutputBuffer(this);
          break;
        default:
          outputBuffer = new CodecOutputBuffer(this);
          break;
      }
      availableOutputBuffers[i] = outputBuffer;
    }
    // The decode thread is started last, once both pools are filled.
    decodeThread = new DecodeThread(this);
    decodeThread.start();
  }

  @Override
  public final void setOutputStartTimeUs(long startTimeUs) {
    synchronized (lock) {
      // Changing the start time is allowed only while every input is free or after a flush.
      Preconditions.checkState(availableInputCount == availableInputBuffers.length || flushed);
      startPositionUs = startTimeUs;
    }
  }

  /**
   * Wraps the throwable in the error type that matches kind.
   */
  public final DecodeError createUnexpectedDecodeException(Throwable error) {
    switch (kind) {
      case 0:
        return new ConversionException("Unexpected decode error", error);
      default:
        return new CodecException("Unexpected decode error", error);
    }
  }

  /**
   * Returns the error instead of throwing it, and null on success.
   */
  public final DecodeError decode(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset) {
    switch (kind) {
      case 0: {
        ConvertedOutputBuffer convertedBuffer = (ConvertedOutputBuffer) outputBuffer;
        ConversionException exception;
        try {
          ByteBuffer data = Objects.requireNonNull(inputBuffer.data);
          Preconditions.checkState(data.hasArray());
          // The converter receives the raw backing array, so the data must have one and it must
          // start at offset 0. remaining() gives the byte count, for example 4096 for a buffer
          // filled with 4096 bytes from position 0.
          Preconditions.checkArgument(data.arrayOffset() == 0);
          PcmConverter converter = (PcmConverter) delegate;
          byte[] bytes = data.array();
          int remaining = data.remaining();
          Objects.requireNonNull(converter);
          convertedBuffer.content = PcmConverter.convert(bytes, remaining);
          convertedBuffer.timeUs = inputBuffer.timeUs;
          exception = null;
        } catch (ConversionException e) {
          exception = e;
        }
        return exception;
      }
      default: {
        CodecInputBuffer codecInput = (CodecInputBuffer) inputBuffer;
        CodecOutputBuffer codecOutput = (CodecOutputBuffer) outputBuffer;
        CodecException exception;
        try {
          ByteBuffer data = Objects.requireNonNull(codecInput.data);
          byte[] bytes = data.array();
          int limit = data.limit();
          SubtitleParser engine = (SubtitleParser) delegate;
          // reset is true only for the first buffer after a flush, so the parser drops state from
          // before it.
          if (reset) {
            engine.reset();
          }
          Subtitle result = engine.parseToLegacySubtitle(bytes, 0, limit);
          long timeUs = codecInput.timeUs;
          long offsetUs = codecInput.offsetUs;
          codecOutput.timeUs = timeUs;
          codecOutput.result = result;
          // An offsetUs of Long.MAX_VALUE falls back to timeUs. For example, timeUs 5_000_000 with
          // offset MAX_VALUE gives offsetUs 5_000_000.
          codecOutput.offsetUs = offsetUs != Long.MAX_VALUE ? offsetUs : timeUs;
          exception = null;
        } catch (CodecException e) {
          exception = e;
        }
        return exception;
      }
    }
  }

  @Override
  public final Object dequeueInputBuffer() throws DecodeError {
    synchronized (lock) {
      if (decodeException != null) {
        throw decodeException;
      }
      // Dequeuing again before submitting the previous buffer fails this check.
      Preconditions.checkState(currentInputBuffer == null);
      // Returns null when every input is in use. Otherwise it pops the top free slot: with a count
      // of 2 it returns index 1 and leaves the count at 1.
      currentInputBuffer = availableInputCount == 0 ? null : availableInputBuffers[--availableInputCount];
      return currentInputBuffer;
    }
  }

  @Override
  public void onSeekComplete(long positionUs) {}

  @Override
  public final void queueInputBuffer(CodecInputBuffer inputBuffer) throws DecodeError {
    submitInputBuffer(inputBuffer);
  }

  @Override
  public final OutputBuffer dequeueOutputBuffer() throws DecodeError {
    synchronized (lock) {
      if (decodeException != null) {
        throw decodeException;
      }
      // Returns null when no decoded output is waiting.
      return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
    }
  }

  @Override
  public final void flush() {
    // Returns the outstanding input and every queued input to the free pool and releases the
    // waiting outputs. A stored decodeException stays set.
    synchronized (lock) {
      flushed = true;
      if (currentInputBuffer != null) {
        currentInputBuffer.clear();
        availableInputBuffers[availableInputCount++] = currentInputBuffer;
        currentInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        InputBuffer b = queuedInputBuffers.removeFirst();
        b.clear();
        availableInputBuffers[availableInputCount++] = b;
      }
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  @Override
  public final void release() {
    synchronized (lock) {
      // The released flag ends the wait loop in decodeNextBuffer, and notify wakes it if it is
      // waiting. join then blocks until the decode thread ends.
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // An interrupt during join is restored on the calling thread's flag instead of being thrown.
      Thread.currentThread().interrupt();
    }
  }

  public final void submitInputBuffer(InputBuffer inputBuffer) throws DecodeError {
    synchronized (lock) {
      if (decodeException != null) {
        throw decodeException;
      }
      // Only the buffer most recently returned by dequeueInputBuffer can be submitted.
      Preconditions.checkArgument(inputBuffer == currentInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      // The decode thread is woken only when it can proceed, which needs a free output as well.
      // This mirrors the wait condition.
      if (!queuedInputBuffers.isEmpty() && availableOutputCount > 0) {
        lock.notify();
      }
      currentInputBuffer = null;
    }
  }

  public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
    synchronized (lock) {
      outputBuffer.clear();
      // Puts the cleared output back on the free stack, which may unblock a decode waiting for an
      // output.
      availableOutputBuffers[availableOutputCount++] = outputBuffer;
      if (!queuedInputBuffers.isEmpty() && availableOutputCount > 0) {
        lock.notify();
      }
    }
  }

  /**
   * Handles one buffer per call. Returns false once released or after storing a decode error, and
   * true otherwise.
   */
  public final boolean decodeNextBuffer() throws InterruptedException {
    InputBuffer inputBuffer;
    OutputBuffer outputBuffer;
    boolean flush;

    synchronized (lock) {
      // Waiting in a loop guards against spurious wakeups. It exits only when released, or when a
      // queued input and a free output both exist.
      while (!released && (queuedInputBuffers.isEmpty() || availableOutputCount <= 0)) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputCount];
      // flushed is read and cleared together, so only the first buffer taken after a flush resets
      // the parser.
      flush = flushed;
      flushed = false;
    }

    // An end-of-stream buffer only passes the flag on and is not decoded.
    if (inputBuffer.hasFlag(C.BUFFER_FLAG_END_OF_STREAM)) {
      outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
    } else {
      outputBuffer.timeUs = inputBuffer.timeUs;
      if (inputBuffer.hasFlag(C.BUFFER_FLAG_FIRST_SAMPLE)) {
        outputBuffer.addFlag(C.BUFFER_FLAG_FIRST_SAMPLE);
      }
      boolean inTime;
      synchronized (lock) {
        // Read under lock because setOutputStartTimeUs can change it from another thread. For
        // example, with a start of 2_000_000 µs a buffer at 1_500_000 is still decoded but marked
        // skipped.
        inTime = startPositionUs == C.TIME_UNSET || inputBuffer.timeUs >= startPositionUs;
      }
      if (!inTime) {
        outputBuffer.skipped = true;
      }

      DecodeError exception = null;
      try {
        exception = decode(inputBuffer, outputBuffer, flush);
      } catch (RuntimeException e) {
        exception = createUnexpectedDecodeException(e);
      } catch (OutOfMemoryError e) {
        exception = createUnexpectedDecodeException(e);
      }

      if (exception != null) {
        synchronized (lock) {
          decodeException = exception;
        }
        // The stored error is thrown to the next caller of dequeue or submit.
        return false;
      }
    }

    synchronized (lock) {
      // A flush that happened during decoding discards this output. Skipped outputs are also
      // released rather than queued.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.skipped) {
        outputBuffer.release();
      } else {
        queuedOutputBuffers.addLast(outputBuffer);
      }
      inputBuffer.clear();
      // After any successful pass, end of stream included, the input is cleared and pushed back
      // onto the free stack.
      availableInputBuffers[availableInputCount++] = inputBuffer;
    }
    return true;
  }
}
