/*
 * Drives MainActivity, MediaSessionService and the media-session method channel together under
 * Robolectric, with the test playing Dart's part. callFromDart encodes method calls into the
 * activity's messenger and collects the replies, and sentToDart decodes what native code sent
 * toward Dart. Launching the activity only records a start request for the service; startService
 * then builds the service from that intent. The service keeps instance and session in static
 * fields, so launch clears instance before each test to stop state from leaking between tests.
 */
package com.quasato.qq_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The start, the playback service and the media-session channel, with the test as Dart. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionServiceTest {
    private MainActivity activity;
    /**
     * Each entry is an encoded reply, or null when the handler did not implement the method.
     */
    private final List<ByteBuffer> replies = new ArrayList<>();

    @Before
    public void launch() {
        MediaSessionService.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void callFromDart(String method, Map<String, Object> arguments) {
        // The call goes through the same messenger handler a real Dart call on this channel would
        // reach.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().handleMessageFromDart(activity.mediaSessionTag,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), replies::add);
    }

    private List<String> sentToDart() {
        List<String> methods = new ArrayList<>();
        // duplicate() lets decoding read a message without moving the position of the stored
        // buffer, so later calls still see its full contents.
        for (ByteBuffer message : activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().sent.getOrDefault(activity.mediaSessionTag, List.of())) {
            methods.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate()).method);
        }
        return methods;
    }

    private ServiceController<MediaSessionService> startService() {
        // The intent comes from the request the activity recorded. create() runs onCreate but not
        // onStartCommand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(MediaSessionService.class, intent).create();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // posted work can run. It then asserts once more, so a timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MediaSessionCompat.MediaSessionImplApi21 session() {
        // Reaches the session implementation so tests can read its active flag, callback and
        // playback state directly.
        return MediaSessionService.session.impl;
    }

    @Test
    public void startStartsTheServiceAndAnswersDart() {
        // Checked without building the service: launching the activity alone must have requested
        // it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaSessionService.class.getName(), started.getComponent().getClassName());
        callFromDart("updateMetadata", Map.of("title", "Song"));
        // The call gets exactly one success reply whose value decodes to null, even though no
        // service has been built.
        assertEquals(1, replies.size());
        assertNull(StandardMessageCodec.decodeMessage(replies.get(0)));
    }

    @Test
    public void serviceCreatesSessionAndNotificationAndReleasesThem() {
        ServiceController<MediaSessionService> controller = startService();
        MediaSessionService service = controller.get();
        // Creating the service registers the playback channel with low importance.
        NotificationChannel channel = service.getSystemService(NotificationManager.class)
                .getNotificationChannel("qq_music_playback");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertTrue(session().sessionFwk.isActive());
        // Foreground id 1 and the placeholder text show the notification is posted before any
        // metadata arrives.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Preparing...", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // onBind returns null, so the service can be started but not bound.
        assertNull(service.onBind(new Intent()));
        // Captured before destroy so the released session can still be inspected afterwards.
        MediaSessionCompat.MediaSessionImplApi21 released = session();
        controller.destroy();
        assertNull(MediaSessionService.instance);
        assertTrue(service.serviceState.isCancelled());
        // After destroy, the callback's target yields null, so session callbacks no longer reach
        // the service.
        assertNull(released.callback.target.get());
    }

    @Test
    public void startCommandSendsItsActionToDart() {
        MediaSessionService service = startService().get();
        // Of a known action, an unknown one and a null intent, only the known action sends a
        // method to Dart, here onNext.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent("com.example.qq_music.NEXT"), 0, 1));
        service.onStartCommand(new Intent("com.example.qq_music.UNKNOWN"), 0, 2);
        service.onStartCommand(null, 0, 3);
        assertEquals(List.of("onNext"), sentToDart());
    }

    @Test
    public void sessionCallbackSendsPlayToDart() {
        startService();
        session().callback.onPlay();
        // With pauseCommand cleared, onPause does nothing, so only onPlay reaches Dart.
        MediaSessionService.pauseCommand = null;
        session().callback.onPause();
        assertEquals(List.of("onPlay"), sentToDart());
    }

    @Test
    public void updateMetadataLandsOnTheSession() throws Exception {
        Bitmap art = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 picks a free loopback port, which is read back below to build the artwork URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/art.png", exchange -> {
            // Sending the length first means the response is not chunked.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            MediaSessionService service = startService().get();
            // A HashMap is needed because artworkUrl is added after creation, and a map from
            // Map.of cannot be changed.
            Map<String, Object> arguments = new HashMap<>(Map.of("title", "Song", "artist", "Singer", "album", "Album",
                    "durationMs", 215000));
            arguments.put("artworkUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/art.png");
            callFromDart("updateMetadata", arguments);
            // Metadata shows up on the session only after the artwork load, so the test polls
            // instead of asserting at once.
            waitFor(() -> MediaSessionService.session.metadata != null);
            Bundle metadata = MediaSessionService.session.metadata.bundle;
            assertEquals("Song", metadata.getCharSequence(MediaMetadata.METADATA_KEY_TITLE).toString());
            assertEquals("Singer", metadata.getCharSequence(MediaMetadata.METADATA_KEY_ARTIST).toString());
            assertEquals("Album", metadata.getCharSequence(MediaMetadata.METADATA_KEY_ALBUM).toString());
            assertEquals(215000L, metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
            Bitmap loaded = metadata.getParcelable(MediaMetadata.METADATA_KEY_ALBUM_ART);
            assertEquals(4, loaded.getWidth());
            // The service keeps the same bitmap it put on the session.
            assertEquals(loaded, service.albumArt);

            // An update that carries only the artist clears the rest (empty title, zero duration,
            // no artwork), so missing keys reset old values instead of keeping them.
            callFromDart("updateMetadata", Map.of("artist", "Singer"));
            waitFor(() -> MediaSessionService.session.metadata.bundle.getLong(MediaMetadata.METADATA_KEY_DURATION) == 0);
            assertEquals("", MediaSessionService.session.metadata.bundle.getCharSequence(MediaMetadata.METADATA_KEY_TITLE));
            assertNull(service.albumArt);
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void updatePlaybackStateRebuildsTheNotification() {
        MediaSessionService service = startService().get();
        // The notification takes its title and text from this controller metadata, not from the
        // arguments of updatePlaybackState.
        MediaController controller = MediaSessionService.session.controller.impl.controllerFwk;
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer").build());

        callFromDart("updatePlaybackState", Map.of("isPlaying", true, "position", 1234));
        // PlaybackState uses 3 for playing and 2 for paused, and the position passes through
        // unchanged.
        assertEquals(3, session().playbackState.stateFwk.getState());
        assertEquals(1234, session().playbackState.stateFwk.getPosition());
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Song", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Singer", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The actions come in the order previous, toggle, next, and the middle label follows the
        // playing state.
        assertEquals("Previous", playing.actions[0].title);
        assertEquals("Pause", playing.actions[1].title);
        assertEquals("Next", playing.actions[2].title);
        // Sending the pause button's saved intent to onStartCommand delivers onPause to Dart,
        // which joins the notification button to Dart.
        service.onStartCommand(shadowOf(playing.actions[1].actionIntent).getSavedIntent(), 0, 1);
        assertEquals(List.of("onPause"), sentToDart());

        callFromDart("updatePlaybackState", Map.of("isPlaying", false, "position", 2000));
        assertEquals(2, session().playbackState.stateFwk.getState());
        assertEquals(2000, session().playbackState.stateFwk.getPosition());
        // Pausing ends the foreground state but keeps notification 1 posted, now offering Play.
        assertTrue(shadowOf(service).isForegroundStopped());
        Notification paused = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Play", paused.actions[1].title);
        // Both updatePlaybackState calls got a real reply, never the null of an unimplemented
        // method.
        assertFalse(replies.contains(null));
    }

    @Test
    public void setCallbacksSucceedsAndOtherMethodsAreNotImplemented() {
        // setCallbacks gets an encoded success carrying null, while seek gets a null reply,
        // Flutter's answer for a method the handler does not implement.
        callFromDart("setCallbacks", null);
        callFromDart("seek", null);
        assertNotNull(replies.get(0));
        assertNull(StandardMessageCodec.decodeMessage(replies.get(0)));
        assertNull(replies.get(1));
    }
}
