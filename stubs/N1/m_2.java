// Stand-in for AndroidX's MediaControllerCompat: l is its impl over the framework's MediaController.
package N1;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

public final class m_2 {
    public final android.support.v4.media.session.f_2 l;

    public m_2(Context context, MediaSession.Token token) {
        l = new android.support.v4.media.session.f_2(new MediaController(context, token));
    }
}
