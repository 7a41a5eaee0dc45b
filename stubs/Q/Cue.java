// Stand-in for the media engine's Cue: its fields, taken by the constructor in the order MediaBridgeHandler
// kind 5 passes them, and the Bundle keys under which kind 6 writes them.
package Q;

import android.graphics.Bitmap;
import android.text.Layout;

public final class Cue {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;
    public static final String FIELD_TEXT = "0", FIELD_CUSTOM_SPANS = "1", FIELD_TEXT_ALIGNMENT = "2",
            FIELD_MULTI_ROW_ALIGNMENT = "3", FIELD_BITMAP_PARCELABLE = "4", FIELD_BITMAP_BYTES = "5", FIELD_LINE = "6",
            FIELD_LINE_TYPE = "7", FIELD_LINE_ANCHOR = "8", FIELD_POSITION = "9", FIELD_POSITION_ANCHOR = "a",
            FIELD_TEXT_SIZE_TYPE = "b", FIELD_TEXT_SIZE = "c", FIELD_SIZE = "d", FIELD_BITMAP_HEIGHT = "e",
            FIELD_WINDOW_COLOR = "f", FIELD_WINDOW_COLOR_SET = "g", FIELD_VERTICAL_TYPE = "h", FIELD_SHEAR_DEGREES = "i";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int textSizeType;
    public final float textSize;
    public final int verticalType;
    public final float shearDegrees;

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType,
            float shearDegrees) {
        // This stub stores text and bitmap as given. The media engine's Cue requires exactly one
        // of them to be non-null and turns the text into an immutable String or SpannedString.
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
