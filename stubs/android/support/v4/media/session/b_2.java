// Stand-in for AndroidX's IMediaControllerCallback: S is told each new playback state.
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    void S(PlaybackStateCompat state) throws RemoteException;
}
