// Stand-in for AndroidX's IconCompat, bitmap icons only: b is the Bitmap.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public final class IconCompat {
    public Bitmap b;

    public IconCompat(int type) {
    }
}
