/*
 * Tests three static helpers in one test: a notification channel built and then changed in place,
 * an audio focus request builder copied from an existing request, and uniform text auto-sizing on
 * a TextView. Each result is read back through platform getters that Robolectric implements.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform helpers. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {

    @Test
    public void channelFocusRequestAndAutoSize() {
        // The description and badge setters change the channel they are given, so the assertions
        // read that same object.
        NotificationChannel channel = PlatformHelpers.createPlaybackChannel();
        PlatformHelpers.setChannelDescription(channel);
        PlatformHelpers.disableChannelBadge(channel);
        assertEquals("qq_music_playback", channel.getId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertEquals("Shows current playing music", channel.getDescription());
        assertFalse(channel.canShowBadge());

        // Building a request, copying it into a new builder and building again shows that the copy
        // keeps the focus gain.
        int gain = PlatformHelpers.newFocusRequestBuilderFrom(
                PlatformHelpers.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()).build().getFocusGain();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, gain);

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The arguments are minimum, maximum and step, in that order, as the getters confirm: 10,
        // 40 and 2.
        PlatformHelpers.setUniformAutoSize(view, 10, 40, 2);
        assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, view.getAutoSizeTextType());
        assertEquals(10, view.getAutoSizeMinTextSize());
        assertEquals(40, view.getAutoSizeMaxTextSize());
        assertEquals(2, view.getAutoSizeStepGranularity());
    }
}
