// Stand-in for the media engine's Cue: fields a..q, taken by the constructor in the order MediaBridgeHandler
// kind 5 passes them, and the Bundle keys r..J under which kind 6 writes them.
package Q;

import android.graphics.Bitmap;
import android.text.Layout;

public final class b_2 {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;
    public static final String r = "0", s = "1", t = "2", u = "3", v = "4", w = "5", x = "6", y = "7", z = "8",
            A = "9", B = "a", C = "b", D = "c", E = "d", F = "e", G = "f", H = "g", I = "h", J = "i";

    public final CharSequence a;
    public final Layout.Alignment b;
    public final Layout.Alignment c;
    public final Bitmap d;
    public final float e;
    public final int f;
    public final int g;
    public final float h;
    public final int i;
    public final float j;
    public final float k;
    public final boolean l;
    public final int m;
    public final int n;
    public final float o;
    public final int p;
    public final float q;

    public b_2(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float size, int sizeType, int textSize, float anchor, int anchorType, int line, float lineAnchor,
            float anchorSize, float textOffset, boolean textColorSet, int textColor, int textHeight,
            float textPosition) {
        a = text;
        b = textAlignment;
        c = multiRowAlignment;
        d = bitmap;
        e = size;
        f = sizeType;
        g = textSize;
        h = anchor;
        i = anchorType;
        n = line;
        o = lineAnchor;
        j = anchorSize;
        k = textOffset;
        l = textColorSet;
        m = textColor;
        p = textHeight;
        q = textPosition;
    }
}
