/*
 * Tests MediaBridgeHandler, whose behavior depends on its constructor number. Instance 6's output
 * for a Cue is fed to instance 5, which also builds a Cue from a plain Bundle. Instance 0 supplies
 * load controls, 11 reports an error to a listener, and 7 reads a start time. Robolectric provides
 * real Spannable, Bitmap and Bundle behavior, so the round trip tests actual copying of spans and
 * pixels.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import Q.Cue;
import Q.RubySpan;
import Q.TextEmphasisSpan;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.text.HorizontalTextInVerticalContextSpan;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.extractor.text.CuesWithTiming;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MediaBridgeHandler's cues to and from Bundles, and its player helpers. */
@RunWith(RobolectricTestRunner.class)
public class MediaBridgeHandlerTest {

    @Test
    public void cueRoundTripsThroughBundle() {
        // Three span types over separate ranges, each with different flags, so the round trip must
        // keep the range, flags and fields of every span.
        SpannableString text = new SpannableString("ruby emphasis tate");
        text.setSpan(new RubySpan("rb", 1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextEmphasisSpan(1, 2, 3), 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new HorizontalTextInVerticalContextSpan(), 14, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A 3 by 2 bitmap with one red pixel shows that pixel data survives, not just the size.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        // Every layout field gets a distinct value that is not a default, so a swapped or dropped
        // field shows up in the list comparison below.
        Cue cue = new Cue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, bitmap,
                0.5f, 1, 2, 0.25f, 0, 3, 0.75f, 0.1f, 0.2f, true, Color.BLUE, 4, 0.3f);

        Cue back = (Cue) new MediaBridgeHandler(5).apply(new MediaBridgeHandler(6).apply(cue));

        Spanned spanned = (Spanned) back.text;
        assertEquals("ruby emphasis tate", spanned.toString());
        RubySpan ruby = spanned.getSpans(0, 18, RubySpan.class)[0];
        assertEquals("rb", ruby.rubyText);
        assertEquals(1, ruby.position);
        // End 4 and the flag check below show that ranges and flags are kept, not only the span
        // fields.
        assertEquals(4, spanned.getSpanEnd(ruby));
        TextEmphasisSpan emphasis = spanned.getSpans(0, 18, TextEmphasisSpan.class)[0];
        assertEquals(List.of(1, 2, 3), List.of(emphasis.markShape, emphasis.markFill, emphasis.position));
        assertEquals(Spanned.SPAN_INCLUSIVE_INCLUSIVE, spanned.getSpanFlags(emphasis));
        assertEquals(14, spanned.getSpanStart(spanned.getSpans(0, 18, HorizontalTextInVerticalContextSpan.class)[0]));
        assertEquals(Color.RED, back.bitmap.getPixel(1, 1));
        // Compared as lists so one assertion covers fifteen fields; the boxed floats compare with
        // equals.
        assertEquals(List.of(cue.textAlignment, cue.multiRowAlignment, cue.line, cue.lineType, cue.lineAnchor,
                cue.position, cue.positionAnchor, cue.size, cue.bitmapHeight, cue.windowColorSet, cue.windowColor,
                cue.textSizeType, cue.textSize, cue.verticalType, cue.shearDegrees),
                List.of(back.textAlignment, back.multiRowAlignment, back.line, back.lineType, back.lineAnchor,
                back.position, back.positionAnchor, back.size, back.bitmapHeight, back.windowColorSet,
                back.windowColor, back.textSizeType, back.textSize, back.verticalType, back.shearDegrees));
    }

    @Test
    public void bundleWithOnlyTextGivesDefaults() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(Cue.FIELD_TEXT, "plain");
        Cue cue = (Cue) new MediaBridgeHandler(5).apply(bundle);
        assertEquals("plain", cue.text);
        assertNull(cue.textAlignment);
        assertNull(cue.bitmap);
        // Missing keys fall back to sentinel values; a delta of 0 makes the float checks exact.
        assertEquals(-Float.MAX_VALUE, cue.line, 0);
        assertEquals(Integer.MIN_VALUE, cue.lineType);
        assertEquals(Integer.MIN_VALUE, cue.textSizeType);
        assertFalse(cue.windowColorSet);
        assertEquals(Color.BLACK, cue.windowColor);
        assertEquals(0f, cue.shearDegrees, 0);
    }

    @Test
    public void playerHelpers() {
        MediaBridgeHandler handler = new MediaBridgeHandler(0);
        DefaultLoadControl loadControl = (DefaultLoadControl) handler.get();
        // Each get() builds a new load control with its own allocator, so two players never share
        // one.
        assertNotSame(loadControl.allocator, ((DefaultLoadControl) handler.get()).allocator);
        // The six thresholds are pinned in a single list, so any change to the configuration fails
        // here.
        assertEquals(List.of(50000, 50000, 2500, 5000, -1, 0), List.of(loadControl.minBufferMs, loadControl.maxBufferMs,
                loadControl.bufferForPlaybackMs, loadControl.bufferForPlaybackAfterRebufferMs,
                loadControl.targetBufferBytes, loadControl.backBufferDurationMs));
        assertFalse(loadControl.prioritizeTimeOverSizeThresholds);

        List<PlaybackException> errors = new ArrayList<>();
        // invoke calls onPlayerError before returning, so errors is already filled.
        new MediaBridgeHandler(11).invoke(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                errors.add(error);
            }
        });
        assertEquals(1003, errors.get(0).errorCode);
        assertEquals("Player release timed out.", errors.get(0).getCause().getMessage());

        // An unset start time maps to 0; a set time, such as 1234, is returned unchanged.
        assertEquals(0L, new MediaBridgeHandler(7).apply(new CuesWithTiming(List.of(), C.TIME_UNSET, 0)));
        assertEquals(1234L, new MediaBridgeHandler(7).apply(new CuesWithTiming(List.of(), 1234L, 0)));

        J0.u_2 held = new J0.u_2() {};
        // Instance 4 returns the same object. Instances 0 and 1 return a wrapper instead of the
        // input, and with 0 the input can be reached through it unchanged.
        assertSame(held, new MediaBridgeHandler(4).apply(held));
        R.s_2 wrapped = new R.s_2() {};
        assertSame(wrapped, ((W.e_2) new MediaBridgeHandler(0).apply(wrapped)).a);
        assertTrue(new MediaBridgeHandler(1).apply(wrapped) instanceof W.e_2);
    }
}
