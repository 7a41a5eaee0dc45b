/*
 * Collects a notification's parts in public fields and turns them into a platform Notification in
 * a single build() pass. Callers fill the title, text, intent, large icon, visibility and actions,
 * and may set a media style. The platform Builder is created fresh on each build(), so changing a
 * field and calling build() again gives an updated notification.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Builds the playback notification on the channel qq_music_playback. The icon and flags set on
 * {@link #notification} carry into {@link #build()}.
 */
public final class NotificationBuilder {
  public final Context context;
  public final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
  /**
   * build() reads only icon and flags from this object.
   */
  public final Notification notification = new Notification();
  public CharSequence contentTitle;
  public CharSequence contentText;
  public PendingIntent contentIntent;
  public IconCompat largeIcon;
  public int visibility;
  private androidx.media.app.NotificationCompat.MediaStyle style;

  public NotificationBuilder(Context context) {
    this.context = context;
  }

  /** Cuts text to the 5120 characters a notification keeps. */
  public static CharSequence limitLength(CharSequence text) {
    // Example: 6000 characters become the first 5120; null and shorter text come back as they
    // were.
    return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
  }

  /** A media style: its compact-view action indices and its session token. */
  public void setStyle(androidx.media.app.NotificationCompat.MediaStyle mediaStyle) {
    style = mediaStyle;
  }

  public Notification build() {
    // On Android 8 and later, the notification shows only if a channel with this id has already
    // been created.
    Notification.Builder builder = new Notification.Builder(context, "qq_music_playback")
        .setSmallIcon(notification.icon)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(contentIntent)
        .setVisibility(visibility);
    if (largeIcon != null) {
      builder.setLargeIcon(largeIcon.bitmap);
    }
    for (NotificationCompat.Action action : actions) {
      // Each compat action is rebuilt as a platform action from its icon resource id, title and
      // intent, in list order.
      builder.addAction(new Notification.Action.Builder(
          Icon.createWithResource(context, action.icon), action.title, action.intent).build());
    }
    if (style != null) {
      // The compact-view indices point into actions, so they must stay below its size.
      builder.setStyle(new Notification.MediaStyle()
          .setShowActionsInCompactView(style.actionsToShowInCompact)
          .setMediaSession(style.token));
    }
    Notification built = builder.build();
    // OR-ing keeps the flags the Builder already set and adds the caller's.
    built.flags |= notification.flags;
    return built;
  }
}
