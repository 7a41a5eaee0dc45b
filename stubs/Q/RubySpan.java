// Stand-in for the media engine's ruby span: its text and position, and the keys they are bundled under.
package Q;

public final class RubySpan {
    public static final String FIELD_TEXT = "0", FIELD_POSITION = "1";

    public final String rubyText;
    public final int position;

    public RubySpan(String rubyText, int position) {
        this.rubyText = rubyText;
        this.position = position;
    }
}
