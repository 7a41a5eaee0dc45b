// Stand-in for AndroidX's IMediaControllerCallback: told each new playback state.
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaControllerCallback extends IInterface {
    /**
     * AndroidX's interface declares many more callbacks, but this stub keeps only this one.
     */
    void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;
}
