/*
 * A smoke check that asserts nothing. It fails only if a step throws; otherwise it prints the
 * notification's title and text for a person to read.
 */
package com.quasato.qq_music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: launches MainActivity, creates MediaSessionService from the
 * intent MainActivity started and delivers that intent to it, then prints the service's
 * foreground notification. Run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService removes and returns the earliest intent passed to startService, or
        // null if MainActivity started none.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) calls onStartCommand with flags 0, start id 1 and the intent given to
        // buildService.
        MediaSessionService service = Robolectric.buildService(MediaSessionService.class, intent)
                .create().startCommand(0, 1).get();
        // This is null if the service never called startForeground, and the next line would then
        // throw NullPointerException.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
