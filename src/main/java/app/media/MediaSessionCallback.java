/*
 * Passes transport requests from a platform media session to the four static commands on
 * MediaSessionService. Each request reads its field at the moment it fires, not at construction,
 * so a command that is replaced or set to null on the service takes effect at once, with no need
 * to register a new callback.
 */
package app.media;

import android.media.session.MediaSession;

import com.quasato.qq_music.MediaSessionService;

/** Passes a media controller's play, pause, next and previous to MediaSessionService's commands. */
public final class MediaSessionCallback extends MediaSession.Callback {
    public final int kind;

    public MediaSessionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPlay() {
        run(MediaSessionService.playCommand);
    }

    @Override
    public void onPause() {
        run(MediaSessionService.pauseCommand);
    }

    @Override
    public void onSkipToNext() {
        run(MediaSessionService.nextCommand);
    }

    @Override
    public void onSkipToPrevious() {
        run(MediaSessionService.previousCommand);
    }

    // A null command is ignored, as in MediaSessionService.onStartCommand.
    private static void run(MediaActionCallback command) {
        if (command != null) {
            command.invoke();
        }
    }
}
