// Stand-in for the media engine's text-emphasis span: mark shape (a), mark fill (b) and position (c),
// bundled under keys d, e and f.
package Q;

public final class g_2 {
    public static final String d = "0", e = "1", f = "2";

    public final int a;
    public final int b;
    public final int c;

    public g_2(int markShape, int markFill, int position) {
        a = markShape;
        b = markFill;
        c = position;
    }
}
