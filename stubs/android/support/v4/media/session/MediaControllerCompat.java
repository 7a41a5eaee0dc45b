// Stand-in for AndroidX's MediaControllerCompat: its impl over the framework's MediaController.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

public final class MediaControllerCompat {
    public final MediaControllerImplApi21 impl;

    public MediaControllerCompat(Context context, MediaSession.Token token) {
        // This stub takes the framework token, whereas AndroidX's constructor takes a
        // MediaSessionCompat.Token.
        impl = new MediaControllerImplApi21(new MediaController(context, token));
    }

    public static final class MediaControllerImplApi21 {
        public final MediaController controllerFwk;

        MediaControllerImplApi21(MediaController controller) {
            controllerFwk = controller;
        }
    }
}
