// Stand-in for AndroidX's Preference: k is the Context it was made with.
package androidx.preference;

import android.content.Context;

public class Preference {
    public final Context k;

    public Preference(Context context) {
        k = context;
    }
}
