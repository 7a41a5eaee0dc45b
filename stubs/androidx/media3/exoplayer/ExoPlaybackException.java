// Stand-in for the media engine's ExoPlaybackException: its type, cause and error code.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackException;

public final class ExoPlaybackException extends PlaybackException {
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        // The message is null here, whereas the media engine derives a message from the type.
        super(null, cause, errorCode);
        this.type = type;
    }
}
