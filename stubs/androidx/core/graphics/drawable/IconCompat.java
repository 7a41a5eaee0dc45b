// Stand-in for AndroidX's IconCompat, bitmap icons only.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public final class IconCompat {
    public static final int TYPE_BITMAP = 1;

    public Bitmap bitmap;

    /**
     * The type is ignored and not kept in this stub, unlike AndroidX's IconCompat, which records
     * it.
     */
    public IconCompat(int type) {
    }
}
