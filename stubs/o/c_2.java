// Stand-in for AndroidX's NotificationCompat.Action: an icon, a title and the intent a tap sends.
package o;

import android.app.PendingIntent;

public final class c_2 {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public c_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
