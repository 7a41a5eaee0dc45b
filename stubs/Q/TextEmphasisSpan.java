// Stand-in for the media engine's text-emphasis span: mark shape, mark fill and position, and the keys they
// are bundled under.
package Q;

public final class TextEmphasisSpan {
    public static final String FIELD_MARK_SHAPE = "0", FIELD_MARK_FILL = "1", FIELD_POSITION = "2";

    public final int markShape;
    public final int markFill;
    public final int position;

    public TextEmphasisSpan(int markShape, int markFill, int position) {
        this.markShape = markShape;
        this.markFill = markFill;
        this.position = position;
    }
}
