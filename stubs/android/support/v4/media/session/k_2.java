// Stand-in for AndroidX's session impl over the framework's MediaSession (a): b relays the session's
// callbacks to the one set until release clears it, c is the token, e the controllers' callbacks under
// lock d, f the playback state last set.
package android.support.v4.media.session;

import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;

import java.util.concurrent.atomic.AtomicReference;

public final class k_2 {
    public final MediaSession a;
    public Relay b;
    public final MediaSession.Token c;
    public final Object d = new Object();
    public final RemoteCallbackList<b_2> e = new RemoteCallbackList<>();
    public PlaybackStateCompat f;

    public k_2(MediaSession session) {
        a = session;
        c = session.getSessionToken();
    }

    public void e(MediaSession.Callback callback, Handler handler) {
        b = new Relay(callback);
        a.setCallback(b, handler);
    }

    public static final class Relay extends MediaSession.Callback {
        private static final MediaSession.Callback NONE = new MediaSession.Callback() {};
        public final AtomicReference<MediaSession.Callback> b;

        Relay(MediaSession.Callback callback) {
            b = new AtomicReference<>(callback);
        }

        private MediaSession.Callback target() {
            MediaSession.Callback callback = b.get();
            return callback != null ? callback : NONE;
        }

        @Override
        public void onPlay() {
            target().onPlay();
        }

        @Override
        public void onPause() {
            target().onPause();
        }

        @Override
        public void onSkipToNext() {
            target().onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            target().onSkipToPrevious();
        }
    }
}
