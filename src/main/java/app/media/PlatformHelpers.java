/*
 * Static wrappers that each make one Android or Java call, so callers can use APIs that exist only
 * from API level 26: notification channels, audio focus requests, locale language ranges, TextView
 * auto-sizing and font variations, foreground service start, autofill importance and the sRGB
 * colour space. Callers must check the device's API level before calling them. No state is kept
 * between calls, and the three noOp methods do nothing.
 */
package app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quasato.qq_music.MainActivity;

import io.flutter.embedding.android.FlutterView;

import java.util.Locale;

public abstract class PlatformHelpers {
    /**
     * Low importance shows the channel without sound. The channel only takes effect once it is
     * registered with NotificationManager, which this method does not do.
     */
    public static NotificationChannel createPlaybackChannel() {
        return new NotificationChannel("qq_music_playback", "Music Playback", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Shows current playing music");
    }

    public static void disableChannelBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * focusGain takes one of the AudioManager AUDIOFOCUS_GAIN constants.
     */
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * The request passed here must be the same object that was used to request focus.
     */
    public static void abandonFocusRequest(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static Locale.LanguageRange newLanguageRange(String range) {
        return new Locale.LanguageRange(range);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilderFrom(AudioFocusRequest request) {
        // Starts a new builder copied from an existing request, so one setting can be changed
        // before building again.
        return new AudioFocusRequest.Builder(request);
    }

    /**
     * All three sizes are in pixels, because the unit is fixed to COMPLEX_UNIT_PX.
     */
    public static void setUniformAutoSize(TextView view, int minSize, int maxSize, int stepSize) {
        view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepSize,
                TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariation(TextView view, String settings) {
        view.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresets(TextView view, int[] presets) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(presets, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * A service started this way must call startForeground shortly afterward, or the system stops
     * it.
     */
    public static void startPlaybackService(MainActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    public static void makeImportantForAutofill(FlutterView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    /**
     * Does nothing when called.
     */
    public static void noOpSecond() {
    }

    public static void noOpThird() {
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void noOpFirst() {
    }
}
