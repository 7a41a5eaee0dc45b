// Stand-in for the media engine's ruby span: its text (a) and position (b), bundled under keys c and d.
package Q;

public final class f_2 {
    public static final String c = "0", d = "1";

    public final String a;
    public final int b;

    public f_2(String text, int position) {
        a = text;
        b = position;
    }
}
