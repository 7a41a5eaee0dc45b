// Stand-in for AndroidX's controller impl: a is the framework's MediaController.
package android.support.v4.media.session;

import android.media.session.MediaController;

public final class f_2 {
    public final MediaController a;

    public f_2(MediaController controller) {
        a = controller;
    }
}
