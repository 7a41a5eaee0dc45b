package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.quasato.qq_music.MainActivity;

/** Forwards a media control command (play, pause, next, previous) to Dart over the activity's channel. */
public final class MediaActionCallback implements Function0<Object> {
    public final int kind;
    public final MainActivity activity;
    public final F1.c_2 host;

    public MediaActionCallback(F1.c_2 host, MainActivity activity, int i) {
        this.kind = i;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // 0 sends onPlay, 1 onPause, 2 onNext, and any other value onPrevious, so an unexpected
        // kind still sends onPrevious. No arguments are passed with the command.
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        F1.c_2 host = this.host;
        switch (i) {
            case 0:
                new B1.a_2(host.c.o, activity.mediaSessionTag).g("onPlay", null, null);
                return unit;
            case 1:
                new B1.a_2(host.c.o, activity.mediaSessionTag).g("onPause", null, null);
                return unit;
            case 2:
                new B1.a_2(host.c.o, activity.mediaSessionTag).g("onNext", null, null);
                return unit;
            default:
                new B1.a_2(host.c.o, activity.mediaSessionTag).g("onPrevious", null, null);
                return unit;
        }
    }
}
