// Stand-in for AndroidX's NotificationCompat.Action: an icon, a title and the intent a tap sends.
package androidx.core.app;

import android.app.PendingIntent;

public final class NotificationCompat {
    public static final class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent intent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            // The title is stored as given, whereas AndroidX caps its length.
            this.title = title;
            this.intent = intent;
        }
    }
}
