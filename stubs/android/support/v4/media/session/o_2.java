// Stand-in for two AndroidX classes merged under one name: the media session (o_2(Context)) and the
// notification's media style (o_2(int)).
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public final class o_2 {
    /** Session: its impl, a k_2. */
    public Object l;
    /** Session: its controller, an N1.m_2; style: the indices of the actions shown compact. */
    public Object m;
    /** Session: its listeners; style: the session's token. */
    public Object n;
    /** The metadata last set: Robolectric relays nothing from a session to its controllers. */
    public MediaMetadataCompat metadata;

    public o_2(Context context) {
        MediaSession session = new MediaSession(context, "MediaSessionService");
        l = new k_2(session);
        m = new N1.m_2(context, session.getSessionToken());
        n = new ArrayList<>();
    }

    public o_2(int kind) {
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        ((k_2) l).a.setMetadata(metadata.l);
    }
}
