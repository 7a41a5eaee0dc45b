// Stand-in for AndroidX's MediaSessionCompat over the framework's MediaSession.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaSessionCompat {
    public final MediaSessionImplApi21 impl;
    public final MediaControllerCompat controller;
    public final ArrayList<Object> activeListeners = new ArrayList<>();
    /** The metadata last set: Robolectric relays nothing from a session to its controllers. */
    public MediaMetadataCompat metadata;

    public MediaSessionCompat(Context context) {
        // The tag is fixed in this stub. AndroidX's constructor takes the tag from the caller and
        // throws IllegalArgumentException when it is empty.
        MediaSession session = new MediaSession(context, "MediaSessionService");
        impl = new MediaSessionImplApi21(session);
        controller = new MediaControllerCompat(context, session.getSessionToken());
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        // A null metadata throws NullPointerException here. AndroidX's setMetadata accepts null
        // and clears the framework session's metadata.
        impl.sessionFwk.setMetadata(metadata.metadataFwk);
    }

    /**
     * The session impl: callback relays the session's callbacks to the one set until release clears it,
     * extraControllerCallbacks are the controllers' callbacks under lock, playbackState the state last set.
     */
    public static final class MediaSessionImplApi21 {
        public final MediaSession sessionFwk;
        public CallbackRelay callback;
        public final MediaSession.Token sessionToken;
        public final Object lock = new Object();
        public final RemoteCallbackList<IMediaControllerCallback> extraControllerCallbacks = new RemoteCallbackList<>();
        public PlaybackStateCompat playbackState;

        MediaSessionImplApi21(MediaSession session) {
            sessionFwk = session;
            sessionToken = session.getSessionToken();
        }

        public void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = new CallbackRelay(callback);
            sessionFwk.setCallback(this.callback, handler);
        }
    }

    public static final class CallbackRelay extends MediaSession.Callback {
        private static final MediaSession.Callback NONE = new MediaSession.Callback() {};
        public final AtomicReference<MediaSession.Callback> target;

        CallbackRelay(MediaSession.Callback callback) {
            target = new AtomicReference<>(callback);
        }

        private MediaSession.Callback current() {
            MediaSession.Callback callback = target.get();
            return callback != null ? callback : NONE;
        }

        @Override
        public void onPlay() {
            current().onPlay();
        }

        @Override
        public void onPause() {
            current().onPause();
        }

        @Override
        public void onSkipToNext() {
            current().onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            current().onSkipToPrevious();
        }
    }
}
