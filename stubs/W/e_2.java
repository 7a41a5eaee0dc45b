// Stand-in for a media engine wrapper that holds an R.s_2.
package W;

public final class e_2 {
    public final R.s_2 a;

    public e_2(R.s_2 value) {
        a = value;
    }
}
