// Stand-in for a Flutter view: a plain View.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;

/**
 * This is a plain View, whereas Flutter's FlutterView is a FrameLayout.
 */
public class FlutterView extends View {
    public FlutterView(Context context) {
        super(context);
    }
}
