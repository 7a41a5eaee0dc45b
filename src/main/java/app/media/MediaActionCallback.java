/*
 * Wraps one media control command as a Kotlin Function0, so the command can be passed around and
 * run later. Calling invoke sends one method call with no arguments to Dart, on a channel named by
 * the activity's mediaSessionTag over the engine's binary messenger.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.quasato.qq_music.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Forwards a media control command (play, pause, next, previous) to Dart over the activity's channel. */
public final class MediaActionCallback implements Function0<Object> {
    /**
     * Picks the Dart method: 0 sends onPlay, 1 sends onPause, 2 sends onNext, and any other value,
     * negative ones included, sends onPrevious.
     */
    public final int kind;
    public final MainActivity activity;
    public final FlutterEngine host;

    public MediaActionCallback(FlutterEngine host, MainActivity activity, int kind) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new MethodChannel and passes no result callback, so any reply from
        // Dart is dropped. Unit.INSTANCE is returned to meet the Function0 contract.
        switch (kind) {
            case 0:
                new MethodChannel(host.getDartExecutor().getBinaryMessenger(), activity.mediaSessionTag).invokeMethod("onPlay", null, null);
                return Unit.INSTANCE;
            case 1:
                new MethodChannel(host.getDartExecutor().getBinaryMessenger(), activity.mediaSessionTag).invokeMethod("onPause", null, null);
                return Unit.INSTANCE;
            case 2:
                new MethodChannel(host.getDartExecutor().getBinaryMessenger(), activity.mediaSessionTag).invokeMethod("onNext", null, null);
                return Unit.INSTANCE;
            default:
                new MethodChannel(host.getDartExecutor().getBinaryMessenger(), activity.mediaSessionTag).invokeMethod("onPrevious", null, null);
                return Unit.INSTANCE;
        }
    }
}
