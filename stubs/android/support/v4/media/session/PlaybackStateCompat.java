// Stand-in for AndroidX's PlaybackStateCompat: its fields in the constructor's order, and stateFwk, the
// framework PlaybackState built from them, with the helpers that build it.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public final class PlaybackStateCompat {
    public final int state;
    public final long position;
    public final long bufferedPosition;
    public final float speed;
    public final long actions;
    public final int errorCode;
    public final CharSequence errorMessage;
    public final long updateTime;
    public final List<CustomAction> customActions;
    public final long activeItemId;
    public final Bundle extras;
    /**
     * This stays null until a caller sets it, because nothing here builds it from the fields.
     * AndroidX's getPlaybackState builds and caches the framework state on its first call.
     */
    public PlaybackState stateFwk;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, List<CustomAction> customActions,
            long activeItemId, Bundle extras) {
        this.state = state;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.speed = speed;
        this.actions = actions;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.updateTime = updateTime;
        this.customActions = customActions;
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    /** A custom action: its action, name, icon and extras. */
    public static final class CustomAction {
        public String action;
        public CharSequence name;
        public int icon;
        public Bundle extras;
    }

    public static final class Api21Impl {
        public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
            builder.addCustomAction(action);
        }

        public static PlaybackState.CustomAction build(PlaybackState.CustomAction.Builder builder) {
            return builder.build();
        }

        public static PlaybackState build(PlaybackState.Builder builder) {
            return builder.build();
        }

        public static PlaybackState.Builder createBuilder() {
            return new PlaybackState.Builder();
        }

        public static PlaybackState.CustomAction.Builder createCustomActionBuilder(String action, CharSequence name,
                int icon) {
            return new PlaybackState.CustomAction.Builder(action, name, icon);
        }

        public static void setActions(PlaybackState.Builder builder, long actions) {
            builder.setActions(actions);
        }

        public static void setActiveQueueItemId(PlaybackState.Builder builder, long activeItemId) {
            builder.setActiveQueueItemId(activeItemId);
        }

        public static void setBufferedPosition(PlaybackState.Builder builder, long bufferedPosition) {
            builder.setBufferedPosition(bufferedPosition);
        }

        public static void setErrorMessage(PlaybackState.Builder builder, CharSequence errorMessage) {
            builder.setErrorMessage(errorMessage);
        }

        public static void setExtras(PlaybackState.CustomAction.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }

        public static void setState(PlaybackState.Builder builder, int state, long position, float speed,
                long updateTime) {
            builder.setState(state, position, speed, updateTime);
        }
    }

    public static final class Api22Impl {
        public static void setExtras(PlaybackState.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }
    }
}
