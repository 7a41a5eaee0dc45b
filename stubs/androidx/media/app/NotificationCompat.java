// Stand-in for AndroidX's NotificationCompat.MediaStyle: the indices of the actions shown compact and the
// session's token.
package androidx.media.app;

import android.media.session.MediaSession;

public final class NotificationCompat {
    public static final class MediaStyle {
        public int[] actionsToShowInCompact;
        /**
         * This is a framework token, whereas AndroidX's MediaStyle holds a
         * MediaSessionCompat.Token.
         */
        public MediaSession.Token token;
    }
}
