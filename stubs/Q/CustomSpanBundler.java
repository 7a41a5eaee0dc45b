// Stand-in for the media engine's span bundler: a span's start, end, flags, type and extras.
package Q;

import android.os.Bundle;
import android.text.Spanned;

public final class CustomSpanBundler {
    public static final String FIELD_START_INDEX = "0", FIELD_END_INDEX = "1", FIELD_FLAGS = "2", FIELD_TYPE = "3",
            FIELD_PARAMS = "4";

    public static Bundle spanToBundle(Spanned spanned, Object span, int type, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_START_INDEX, spanned.getSpanStart(span));
        bundle.putInt(FIELD_END_INDEX, spanned.getSpanEnd(span));
        bundle.putInt(FIELD_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(FIELD_TYPE, type);
        if (extras != null) {
            bundle.putBundle(FIELD_PARAMS, extras);
        }
        return bundle;
    }
}
