// Stand-in for AndroidX's PlaybackStateCompat: its fields in the constructor's order, and v, the framework
// PlaybackState built from them.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public final class PlaybackStateCompat {
    public final int k;
    public final long l;
    public final long m;
    public final float n;
    public final long o;
    public final int p;
    public final CharSequence q;
    public final long r;
    public final List<CustomAction> s;
    public final long t;
    public final Bundle u;
    public PlaybackState v;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, List<CustomAction> customActions,
            long activeItemId, Bundle extras) {
        k = state;
        l = position;
        m = bufferedPosition;
        n = speed;
        o = actions;
        p = errorCode;
        q = errorMessage;
        r = updateTime;
        s = customActions;
        t = activeItemId;
        u = extras;
    }

    /** A custom action: its action, name, icon and extras. */
    public static final class CustomAction {
        public String k;
        public CharSequence l;
        public int m;
        public Bundle n;
    }
}
