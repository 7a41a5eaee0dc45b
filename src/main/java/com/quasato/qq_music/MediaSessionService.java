/*
 * Keeps a long-lived service that owns the process-wide media session and an ongoing foreground
 * notification, and turns action intents into calls on command callbacks stored in static fields.
 * onCreate builds the notification channel on O and later, creates and activates the session,
 * publishes it through the static session field and then goes foreground. onDestroy cancels the
 * coroutine job and releases the session before clearing the statics. actionIntent builds a
 * PendingIntent that sends an action back to this service, where onStartCommand dispatches it by
 * name.
 */
package com.quasato.qq_music;

import app.media.MediaActionCallback;
import app.media.MediaSessionCallback;
import app.media.PlatformHelpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Iterator;

import notifications.NotificationBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class MediaSessionService extends Service {
  /**
   * Static, so any component in the process can reach the session; null until onCreate has
   * finished setting it up, and again once onDestroy has released it.
   */
  public static MediaSessionCompat session;
  /**
   * Set to the running service in onCreate and cleared in onDestroy.
   */
  public static MediaSessionService instance;

  /**
   * A supervisor job, so a failing child coroutine does not cancel its siblings. Cancelling it in
   * onDestroy ends every coroutine started in serviceScope.
   */
  public final CompletableJob serviceState = SupervisorKt.SupervisorJob(null);
  public final CoroutineScope serviceScope;

  public Bitmap albumArt;

  /**
   * These are assigned from outside the service. While one is null, onStartCommand ignores the
   * matching action.
   */
  public static MediaActionCallback playCommand;
  public static MediaActionCallback pauseCommand;
  public static MediaActionCallback nextCommand;
  public static MediaActionCallback previousCommand;

  public MediaSessionService() {
    // Coroutines in this scope run on the main dispatcher and are children of serviceState.
    serviceScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(serviceState));
  }

  public final PendingIntent actionIntent(String action) {
    Intent intent = new Intent(this, MediaSessionService.class);
    intent.setAction(action);
    // The action's hashCode is the request code, so each action string keeps its own
    // PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing one instead of creating another.
    // FLAG_IMMUTABLE stops the holder from filling in the intent.
    PendingIntent pendingIntent = PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    Intrinsics.checkNotNullExpressionValue(pendingIntent, "getService(...)");
    return pendingIntent;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;

    // Notification channels exist only from Android O, so older releases skip this block.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager nm = getSystemService(NotificationManager.class);
      PlatformHelpers.noOpFirst();
      NotificationChannel ch = PlatformHelpers.createPlaybackChannel();
      PlatformHelpers.setChannelDescription(ch);
      PlatformHelpers.disableChannelBadge(ch);
      nm.createNotificationChannel(ch);
    }

    MediaSessionCompat newSession = new MediaSessionCompat(this);
    MediaSessionCompat.MediaSessionImplApi21 impl = newSession.impl;
    // new Handler() binds to the looper of the calling thread, which for a service's onCreate is
    // the main thread, so session callbacks run there.
    impl.setCallback(new MediaSessionCallback(0), new Handler());
    // The platform session must be active before media controllers and media buttons treat it as
    // the current session.
    impl.sessionFwk.setActive(true);
    // No listener type is supported here, so any registered listener fails the cast.
    Iterator<Object> iterator = newSession.activeListeners.iterator();
    if (iterator.hasNext()) {
      iterator.next().getClass();
      throw new ClassCastException();
    }
    // The session is assigned only after setup has finished, so readers of the static field never
    // see one that is half built.
    session = newSession;

    NotificationBuilder builder = new NotificationBuilder(this);
    builder.contentTitle = NotificationBuilder.limitLength("QQ Music");
    builder.contentText = NotificationBuilder.limitLength("Preparing...");
    builder.notification.icon = android.R.drawable.ic_media_play;
    // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the service runs.
    builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    Notification notification = builder.build();
    Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
    // startForeground needs a non-zero notification id. This keeps the service in the foreground
    // with the "Preparing..." notification.
    startForeground(1, notification);
  }

  @Override
  public void onDestroy() {
    // The job is cancelled first, so no coroutine of serviceScope keeps running while the session
    // is torn down.
    serviceState.cancel(null);
    MediaSessionCompat s = session;
    if (s != null) {
      MediaSessionCompat.MediaSessionImplApi21 impl = s.impl;
      MediaSession mediaSession = impl.sessionFwk;
      impl.extraControllerCallbacks.kill();
      // Only on Android 8.1 (O_MR1) is the hidden mCallback handler cleared through reflection.
      // Any failure there is logged and teardown continues.
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
        // Drop pending messages of the platform session's callback handler.
        try {
          Field declaredField = mediaSession.getClass().getDeclaredField("mCallback");
          declaredField.setAccessible(true);
          Handler handler = (Handler) declaredField.get(mediaSession);
          if (handler != null) {
            handler.removeCallbacksAndMessages(null);
          }
        } catch (Exception e) {
          Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
        }
      }
      // Both the platform callback and the compat callback's target are cleared before release, so
      // no late callback reaches this service.
      mediaSession.setCallback(null);
      impl.callback.target.set(null);
      mediaSession.release();
    }
    // Both statics are cleared even when no session existed, so later readers see null rather than
    // a destroyed service.
    session = null;
    instance = null;
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system passes a null intent when it recreates a sticky service. That case and intents
    // without an action do nothing.
    if (intent != null && intent.getAction() != null) {
      String action = intent.getAction();
      // Action strings outside these four cases fall to default and are ignored.
      switch (action) {
        case "com.example.qq_music.PLAY":
          final MediaActionCallback playCallback = playCommand;
          if (playCallback != null)
            playCallback.invoke();
          break;
        case "com.example.qq_music.PAUSE":
          final MediaActionCallback pauseCallback = pauseCommand;
          if (pauseCallback != null)
            pauseCallback.invoke();
          break;
        case "com.example.qq_music.NEXT":
          final MediaActionCallback nextCallback = nextCommand;
          if (nextCallback != null)
            nextCallback.invoke();
          break;
        case "com.example.qq_music.PREVIOUS":
          final MediaActionCallback previousCallback = previousCommand;
          if (previousCallback != null)
            previousCallback.invoke();
          break;
        default:
          break;
      }
    }
    // START_STICKY asks the system to recreate the service after killing it, calling this method
    // again with a null intent.
    return START_STICKY;
  }
}
