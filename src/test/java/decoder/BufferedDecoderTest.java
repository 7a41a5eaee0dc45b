/*
 * Tests BufferedDecoder's buffer exchange with two payloads: timed subtitle text, parsed by what
 * FeatureDispatcher(9).create returns for the Format's MIME type, and raw bytes that PcmConverter
 * turns into 16-bit samples. Each test takes a free input buffer, fills it, queues it and polls
 * for output, because decoding runs on decodeThread and not on the test's thread. Errors raised on
 * that thread reach the caller later, as exceptions from dequeueOutputBuffer and
 * dequeueInputBuffer.
 */
package decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.Format;

import app.feature.FeatureDispatcher;

import codec.CodecException;
import codec.CodecInputBuffer;
import codec.CodecOutputBuffer;

import conversion.PcmConverter;

import decoding.InputBuffer;
import decoding.OutputBuffer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BufferedDecoder over a subtitle parser (kind 1) and over a PcmConverter (kind 0). */
@RunWith(RobolectricTestRunner.class)
public class BufferedDecoderTest {
    /**
     * There are two cues, Hello from 1 s to 2 s and World from 3 s to 4 s. Each cue has a start
     * and an end time, so there are four event times in all.
     */
    private static final String SUBRIP = "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n"
            + "2\n00:00:03,000 --> 00:00:04,000\nWorld\n";

    private static BufferedDecoder subtitleDecoder(String mimeType) {
        return new BufferedDecoder(new FeatureDispatcher(9).create(new Format.Builder().setSampleMimeType(mimeType).build()));
    }

    private static void queue(BufferedDecoder decoder, String text, long timeUs, int flags) {
        CodecInputBuffer input = (CodecInputBuffer) decoder.dequeueInputBuffer();
        // flip() sets the limit to the number of UTF-8 bytes and the position to 0, so the decoder
        // reads exactly the text. For empty text the limit is 0.
        input.data.put(text.getBytes(StandardCharsets.UTF_8)).flip();
        input.timeUs = timeUs;
        input.addFlag(flags);
        decoder.queueInputBuffer(input);
    }

    private static OutputBuffer nextOutput(BufferedDecoder decoder) throws InterruptedException {
        // This polls up to 500 times, 5 ms apart, for about 2.5 s. dequeueOutputBuffer returns
        // null until decodeThread has produced something.
        for (int i = 0; i < 500; i++) {
            OutputBuffer output = decoder.dequeueOutputBuffer();
            if (output != null) {
                return output;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no output");
    }

    /**
     * This polls for the same 2.5 s and discards every output. It returns normally unless a
     * dequeue throws, so assertThrows fails when no error arrives.
     */
    private static void awaitError(BufferedDecoder decoder) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            decoder.dequeueOutputBuffer();
            Thread.sleep(5);
        }
    }

    @Test
    public void subtitleDecoding() throws Exception {
        BufferedDecoder decoder = subtitleDecoder("application/x-subrip");
        // The 999_000 input lies before this start time and yields no output, so the first output
        // seen is the 5_000_000 one.
        decoder.setOutputStartTimeUs(1_000_000);
        queue(decoder, SUBRIP, 999_000, 0);
        queue(decoder, SUBRIP, 5_000_000, 0);
        CodecOutputBuffer output = (CodecOutputBuffer) nextOutput(decoder);
        assertEquals(5_000_000, output.timeUs);
        assertEquals(5_000_000, output.offsetUs);
        assertEquals(4, output.result.getEventTimeCount());
        // offsetUs equals the input's time, yet getCues is asked at 3_500_000, inside the World
        // cue's 3 s to 4 s span.
        assertEquals("World", output.result.getCues(3_500_000).get(0).text.toString());

        // This is an empty end-of-stream buffer. Its output carries the flag, and after that no
        // further output arrives.
        queue(decoder, "", 6_000_000, C.BUFFER_FLAG_END_OF_STREAM);
        assertTrue(nextOutput(decoder).hasFlag(C.BUFFER_FLAG_END_OF_STREAM));
        assertEquals(null, decoder.dequeueOutputBuffer());

        // Both outputs are held, so this input stays queued until the flush returns it.
        queue(decoder, SUBRIP, 7_000_000, 0);
        decoder.flush();
        // The count is read straight after flush, with no waiting, so flush must already have
        // returned the queued input.
        assertEquals(2, decoder.availableInputCount);
        decoder.release();
        // isAlive is checked at once, with no join, so release must have stopped decodeThread
        // before it returns.
        assertTrue(!decoder.decodeThread.isAlive());
    }

    @Test
    public void parserErrorReachesTheCaller() {
        BufferedDecoder decoder = subtitleDecoder("text/vtt");
        queue(decoder, "not a WebVTT file", 0, 0);
        // The parse fails on decodeThread, and the exception reaches the test through a later
        // dequeueOutputBuffer.
        assertThrows(CodecException.class, () -> awaitError(decoder));
        // The error persists: after it, dequeueInputBuffer also throws CodecException, so the
        // decoder takes no more input.
        assertThrows(CodecException.class, decoder::dequeueInputBuffer);
    }

    @Test
    public void pcmConversion() throws Exception {
        BufferedDecoder decoder = new BufferedDecoder(new PcmConverter());
        InputBuffer input = (InputBuffer) decoder.dequeueInputBuffer();
        input.ensureCapacity(4);
        // The bytes form little-endian pairs: 1,0 gives 0x0001 = 1 and -1,-1 gives 0xFFFF = -1,
        // which is the {1, -1} expected below.
        input.data.put(new byte[] {1, 0, -1, -1}).flip();
        input.timeUs = 20;
        decoder.submitInputBuffer(input);
        ConvertedOutputBuffer output = (ConvertedOutputBuffer) nextOutput(decoder);
        assertArrayEquals(new short[] {1, -1}, output.content);
        assertEquals(20, output.timeUs);
        output.release();

        input = (InputBuffer) decoder.dequeueInputBuffer();
        // Three bytes are not a whole number of 2-byte samples, so conversion fails on
        // decodeThread with ConversionException.
        input.data.put(new byte[] {1, 2, 3}).flip();
        decoder.submitInputBuffer(input);
        assertThrows(ConversionException.class, () -> awaitError(decoder));
    }
}
