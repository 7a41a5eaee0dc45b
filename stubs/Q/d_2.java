// Stand-in for the media engine's span bundler: a span's start, end, flags, type and extras under keys a..e.
package Q;

import android.os.Bundle;
import android.text.Spanned;

public final class d_2 {
    public static final String a = "0", b = "1", c = "2", d = "3", e = "4";

    public static Bundle a(Spanned spanned, Object span, int type, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putInt(a, spanned.getSpanStart(span));
        bundle.putInt(b, spanned.getSpanEnd(span));
        bundle.putInt(c, spanned.getSpanFlags(span));
        bundle.putInt(d, type);
        if (extras != null) {
            bundle.putBundle(e, extras);
        }
        return bundle;
    }
}
