/*
 * Tests FeatureDispatcher, whose behavior depends on the number given to its constructor, under
 * Robolectric so that Parcel, Bundle, Log and the preference classes work on the JVM. Each test
 * builds fresh instances with the numbers it needs. It checks their output by decoding it through
 * standard APIs (parcels, Flutter codecs and ShadowLog entries) rather than by looking inside the
 * dispatcher.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Q.Cue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.subrip.SubripParser;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import com.google.common.collect.ImmutableList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * FeatureDispatcher: cue lists to bytes, the subtitle parser factory, string lists, ProfileInstaller
 * diagnostics, preference summaries, date-times, the deferred-components channel and the seeker bits.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureDispatcherTest {
    /**
     * The test expects cue replacement behavior 2 for the first four types and 1 for the rest, so
     * the order of this list matters.
     */
    private static final List<String> MIME_TYPES = List.of("application/dvbsubs", "application/pgs",
            "application/x-mp4-vtt", "application/x-quicktime-tx3g", "text/vtt", "text/x-ssa", "application/x-subrip",
            "application/ttml+xml");

    /**
     * Only the first type gets initialization data, four bytes; all the others get an empty list.
     */
    private static Format format(String mimeType) {
        return new Format.Builder().setSampleMimeType(mimeType)
                .setInitializationData(mimeType.equals("application/dvbsubs") ? List.of(new byte[4]) : List.of()).build();
    }

    @Test
    public void marshallBundlesWritesCuesAndValue() {
        // Only the text matters here; the other arguments are zeros, nulls and false.
        Cue cue = new Cue("line", null, null, null, 0f, 0, 0, 0f, 0, 0, 0f, 0f, 0f, false, 0, 0, 0f);
        byte[] bytes = FeatureDispatcher.marshallBundles(ImmutableList.of(cue), 42L);
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the read position at the end, so it must be reset to 0 before
        // readBundle.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        // The marshalled Bundle holds the cue Bundles under key c and the second argument under
        // key d.
        ArrayList<Bundle> cues = bundle.getParcelableArrayList("c");
        assertEquals("line", cues.get(0).getCharSequence(Cue.FIELD_TEXT).toString());
        assertEquals(42L, bundle.getLong("d"));
    }

    @Test
    public void subtitleParserFactory() {
        // Instance 9 answers as a subtitle parser factory for every type in MIME_TYPES.
        FeatureDispatcher factory = new FeatureDispatcher(9);
        for (String mimeType : MIME_TYPES) {
            assertTrue(factory.supportsFormat(format(mimeType)));
            assertEquals(MIME_TYPES.indexOf(mimeType) < 4 ? 2 : 1, factory.getCueReplacementBehavior(format(mimeType)));
            // Called for each type only to show that creation does not throw.
            factory.create(format(mimeType));
        }
        assertTrue(factory.create(format("application/x-subrip")) instanceof SubripParser);
        byte[] subrip = "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,000\nWorld\n"
                .getBytes(StandardCharsets.UTF_8);
        // 1_500_000 µs falls inside the first cue's span of one to two seconds, so getCues returns
        // Hello.
        Subtitle subtitle = factory.create(format("application/x-subrip")).parseToLegacySubtitle(subrip, 0, subrip.length);
        assertEquals("Hello", subtitle.getCues(1_500_000).get(0).text.toString());

        // An unknown type is reported as unsupported and rejected with its name in the message.
        // Instance 0 supports nothing, and its create fails with IllegalStateException instead.
        assertFalse(factory.supportsFormat(format("text/plain")));
        IllegalArgumentException unsupported = assertThrows(IllegalArgumentException.class,
                () -> factory.create(format("text/plain")));
        assertEquals("Unsupported MIME type: text/plain", unsupported.getMessage());
        assertFalse(new FeatureDispatcher(0).supportsFormat(format("text/vtt")));
        assertThrows(IllegalStateException.class, () -> new FeatureDispatcher(0).create(format("text/vtt")));
    }

    @Test
    public void stringListsRoundTrip() throws Exception {
        FeatureDispatcher asIs = new FeatureDispatcher(15);
        // Instance 15 round-trips a list of strings unchanged.
        assertEquals(List.of("a", "b"), asIs.decodeStringList(asIs.encodeStringList(List.of("a", "b"))));
        FeatureDispatcher stringsOnly = new FeatureDispatcher(0);
        // The Integer does not survive instance 0's round trip: a, 1, b comes back as a and b.
        String mixed = stringsOnly.encodeStringList(new ArrayList<>(Arrays.asList("a", 1, "b")));
        assertEquals(List.of("a", "b"), stringsOnly.decodeStringList(mixed));
    }

    @Test
    public void profileInstallerDiagnostics() {
        // ShadowLog is static, so it is cleared before counting.
        ShadowLog.clear();
        FeatureDispatcher diagnostics = new FeatureDispatcher(0);
        IllegalStateException error = new IllegalStateException("io");
        // Instance 0 logs both results and the diagnostic under ProfileInstaller: success at
        // DEBUG, failure at ERROR with the throwable. Instance 23 adds nothing, so the count is
        // exactly three.
        diagnostics.onResultReceived(1, null);
        diagnostics.onResultReceived(7, error);
        diagnostics.onDiagnosticReceived();
        new FeatureDispatcher(23).onResultReceived(1, null);
        new FeatureDispatcher(23).onDiagnosticReceived();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(3, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertEquals(error, logs.get(1).throwable);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(2).msg);
    }

    @Test
    public void preferenceSummary() {
        Context context = RuntimeEnvironment.getApplication();
        // A preference with no value is summarised as Not set, both through instance 21 on an
        // EditTextPreference and through instance 0 on a ListPreference.
        assertEquals("Not set", new FeatureDispatcher(21).getSummary(new EditTextPreference(context)));
        assertEquals("Not set", new FeatureDispatcher(0).getSummary(new ListPreference(context)));
    }

    @Test
    public void dateTimeFromStream() throws Exception {
        // The text after the newline does not change the result.
        DataSourceInputStream stream = new DataSourceInputStream(new ByteArrayInputStream("2024-03-05T06:07:08.5Z\nnext".getBytes(StandardCharsets.UTF_8)));
        // The .5 fraction adds 500 ms.
        assertEquals(1709618828500L, new FeatureDispatcher(0).parse(Uri.EMPTY, stream));
        stream = new DataSourceInputStream(new ByteArrayInputStream("2024-03-05T08:07:08+02:00".getBytes(StandardCharsets.UTF_8)));
        // A +02:00 offset on a clock two hours later names the same instant, minus the half
        // second, so the result is 500 ms less.
        assertEquals(1709618828000L, new FeatureDispatcher(0).parse(Uri.EMPTY, stream));
    }

    @Test
    public void deferredComponentsChannelNeverReplies() {
        // Once constructed with this messenger, an install call on the deferred-component channel
        // gets no reply at all.
        BinaryMessenger messenger = new BinaryMessenger();
        new FeatureDispatcher(messenger);
        List<ByteBuffer> replies = new ArrayList<>();
        messenger.handleMessageFromDart("flutter/deferredcomponent",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("installDeferredComponent", null)), replies::add);
        assertTrue(replies.isEmpty());
        // Used directly as a method-call handler, instance 0 answers any method with a success
        // whose value decodes to null.
        new FeatureDispatcher(0).onMethodCall(new MethodCall("any", null), new MethodChannel.Result(replies::add));
        assertNull(StandardMessageCodec.decodeMessage(replies.get(0)));
    }

    @Test
    public void seekerAndMessageBits() {
        FeatureDispatcher dispatcher = new FeatureDispatcher(0);
        // A reader that reports end of input at once makes read return -1.
        assertEquals(-1L, dispatcher.read(new DefaultExtractorInput((buffer, offset, length) -> C.RESULT_END_OF_INPUT, 0, C.LENGTH_UNSET)));
        assertEquals(C.TIME_UNSET, dispatcher.createSeekMap().getDurationUs());
        dispatcher.startSeek(0);
        ByteBuffer message = StandardMessageCodec.encodeMessage("hello");
        // onMessage must consume the whole message without replying; the reply callback fails the
        // test if it is ever called.
        dispatcher.onMessage(message, reply -> fail("onMessage() replied"));
        assertFalse(message.hasRemaining());
    }
}
