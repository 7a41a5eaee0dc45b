package app.media;

import J0.u_2;

import O.N_2;

import Q.g_2;

import R.s_2;

import V.l_2;
import V.n_2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.text.CuesWithTiming;

import com.quasato.qq_music.MediaSessionService;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import notifications.NotificationBuilder;

// Dispatches on kind; the method-call handler updates MediaSessionService's session and notification.
public final class MediaBridgeHandler implements MethodChannel.MethodCallHandler, Function, Supplier, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    public final int kind;

    public MediaBridgeHandler(int i) {
        this.kind = i;
    }

    public MediaBridgeHandler(int i, Object outer) {
        this.kind = i;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if (method != null) {
            // Every hash match is confirmed with equals, so another name with the same hash falls
            // through to result.notImplemented().
            int hashCode = method.hashCode();
            if (hashCode != -982786835) {
                if (hashCode != 420167448) {
                    if (hashCode == 495524492 && method.equals("setCallbacks")) {
                        result.success(null);
                        return;
                    }
                } else if (method.equals("updateMetadata")) {
                    // A missing title, artist or album becomes an empty string, and a missing
                    // duration becomes 0.
                    String titleArg = (String) call.argument("title");
                    String title = titleArg == null ? "" : titleArg;
                    String artistArg = (String) call.argument("artist");
                    String artist = artistArg == null ? "" : artistArg;
                    String albumArg = (String) call.argument("album");
                    String album = albumArg == null ? "" : albumArg;
                    String artworkUrl = (String) call.argument("artworkUrl");
                    Number durationArg = (Number) call.argument("durationMs");
                    long durationMs = (durationArg != null ? durationArg : 0).longValue();
                    // With no running service the update is dropped, but the call still reports
                    // success.
                    MediaSessionService svc = MediaSessionService.instance;
                    if (svc != null) {
                        // Artwork and metadata are applied in a coroutine on the service scope, so
                        // the result returns before they land.
                        BuildersKt.launch(svc.serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MetadataUpdateCoroutine(svc, title, artist, album, artworkUrl, durationMs).update(continuation));
                    }
                    result.success(null);
                    return;
                }
            } else if (method.equals("updatePlaybackState")) {
                Boolean playingArg = (Boolean) call.argument("isPlaying");
                boolean isPlaying = playingArg != null ? playingArg : false;
                Number positionArg = (Number) call.argument("position");
                long positionMs = (positionArg != null ? positionArg : 0).longValue();
                MediaSessionService svc = MediaSessionService.instance;
                if (svc != null) {
                    int state = isPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
                    MediaSessionCompat compatSession = MediaSessionService.session;
                    if (compatSession != null) {
                        // The position is stamped with elapsedRealtime at speed 1.0, so
                        // controllers can advance progress on their own until the next update.
                        PlaybackStateCompat playbackState = new PlaybackStateCompat(state, positionMs, 0L, 1.0f, 310L, 0, null, SystemClock.elapsedRealtime(), new ArrayList(), -1L, null);
                        MediaSessionCompat.MediaSessionImplApi21 impl = compatSession.impl;
                        impl.playbackState = playbackState;
                        synchronized (impl.lock) {
                            // beginBroadcast and finishBroadcast must always pair. Holding impl.lock
                            // keeps two broadcasts from overlapping, which RemoteCallbackList does
                            // not allow.
                            int i = impl.extraControllerCallbacks.beginBroadcast() - 1;
                            while (i >= 0) {
                                IMediaControllerCallback cb = impl.extraControllerCallbacks.getBroadcastItem(i);
                                try {
                                    // A callback whose process has died throws here. It is skipped
                                    // so the remaining callbacks still get the new state.
                                    cb.onPlaybackStateChanged(playbackState);
                                } catch (RemoteException re) {
                                    // skip a callback that can no longer be reached
                                }
                                i--;
                            }
                            impl.extraControllerCallbacks.finishBroadcast();
                        }
                        MediaSession session = impl.sessionFwk;
                        // stateFwk caches the framework PlaybackState built from the compat fields, and
                        // later calls reuse it.
                        if (playbackState.stateFwk == null) {
                            PlaybackState.Builder builder = PlaybackStateCompat.Api21Impl.createBuilder();
                            PlaybackStateCompat.Api21Impl.setState(builder, playbackState.state, playbackState.position, playbackState.speed, playbackState.updateTime);
                            PlaybackStateCompat.Api21Impl.setBufferedPosition(builder, playbackState.bufferedPosition);
                            PlaybackStateCompat.Api21Impl.setActions(builder, playbackState.actions);
                            PlaybackStateCompat.Api21Impl.setErrorMessage(builder, playbackState.errorMessage);
                            Iterator<PlaybackStateCompat.CustomAction> iter = playbackState.customActions.iterator();
                            while (iter.hasNext()) {
                                PlaybackStateCompat.CustomAction action = iter.next();
                                PlaybackState.CustomAction.Builder genericBuilder = PlaybackStateCompat.Api21Impl.createCustomActionBuilder(action.action, action.name, action.icon);
                                PlaybackStateCompat.Api21Impl.setExtras(genericBuilder, action.extras);
                                PlaybackStateCompat.Api21Impl.addCustomAction(builder, PlaybackStateCompat.Api21Impl.build(genericBuilder));
                            }
                            PlaybackStateCompat.Api21Impl.setActiveQueueItemId(builder, playbackState.activeItemId);
                            PlaybackStateCompat.Api22Impl.setExtras(builder, playbackState.extras);
                            playbackState.stateFwk = PlaybackStateCompat.Api21Impl.build(builder);
                        }
                        session.setPlaybackState(playbackState.stateFwk);
                    }
                    // The notification is rebuilt from the session's current metadata. With no
                    // controller or no metadata, the notification is left unchanged.
                    MediaSessionCompat currentSession = MediaSessionService.session;
                    if (currentSession != null) {
                        MediaControllerCompat controller = currentSession.controller;
                        if (controller != null) {
                            MediaMetadata meta = controller.impl.controllerFwk.getMetadata();
                            MediaMetadataCompat metadata;
                            if (meta != null) {
                                // The framework metadata is copied into the compat type through a
                                // Parcel. The read position must be rewound to 0 before reading,
                                // and the parcel is recycled afterwards.
                                Parcel parcel = Parcel.obtain();
                                meta.writeToParcel(parcel, 0);
                                parcel.setDataPosition(0);
                                metadata = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
                                parcel.recycle();
                                metadata.metadataFwk = meta;
                            } else {
                                metadata = null;
                            }
                            if (metadata != null) {
                                CharSequence titleObj = metadata.bundle.getCharSequence(MediaMetadata.METADATA_KEY_TITLE);
                                String curTitle = titleObj != null ? titleObj.toString() : null;
                                if (curTitle == null) {
                                    // A missing title or artist is shown as "Unknown".
                                    curTitle = "Unknown";
                                }
                                CharSequence artistObj = metadata.bundle.getCharSequence(MediaMetadata.METADATA_KEY_ARTIST);
                                String artistText = artistObj != null ? artistObj.toString() : null;
                                String curArtist = artistText != null ? artistText : "Unknown";
                                PendingIntent contentPi = PendingIntent.getActivity(svc, 0, svc.getPackageManager().getLaunchIntentForPackage(svc.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                NotificationBuilder notificationBuilder = new NotificationBuilder(svc);
                                notificationBuilder.contentTitle = NotificationBuilder.limitLength(curTitle);
                                notificationBuilder.contentText = NotificationBuilder.limitLength(curArtist);
                                notificationBuilder.notification.icon = android.R.drawable.ic_media_play;
                                Bitmap scaledBitmap = svc.albumArt;
                                IconCompat largeIcon;
                                if (scaledBitmap == null) {
                                    largeIcon = null;
                                } else {
                                    Context context = notificationBuilder.context;
                                    // Only below API 27 is the artwork shrunk to the large-icon
                                    // dimension limits.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                                        // shrink the artwork to the large-icon size limits
                                        Resources resources = context.getResources();
                                        int maxWidth = resources.getDimensionPixelSize(2131099732);
                                        int maxHeight = resources.getDimensionPixelSize(2131099731);
                                        if (scaledBitmap.getWidth() > maxWidth || scaledBitmap.getHeight() > maxHeight) {
                                            // Scaling keeps the aspect ratio. For example, a
                                            // 400x200 bitmap with 128x128 limits gets min(0.32,
                                            // 0.64) = 0.32 and becomes 128x64. Math.max(1, ...)
                                            // avoids dividing by zero on an empty bitmap.
                                            double scale = Math.min((double) maxWidth / Math.max(1, scaledBitmap.getWidth()),
                                                    (double) maxHeight / Math.max(1, scaledBitmap.getHeight()));
                                            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) Math.ceil(scaledBitmap.getWidth() * scale),
                                                    (int) Math.ceil(scaledBitmap.getHeight() * scale), true);
                                        }
                                    }
                                    largeIcon = new IconCompat(IconCompat.TYPE_BITMAP);
                                    largeIcon.bitmap = scaledBitmap;
                                }
                                notificationBuilder.largeIcon = largeIcon;
                                notificationBuilder.contentIntent = contentPi;
                                notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
                                PendingIntent prevPi = svc.actionIntent("com.example.qq_music.PREVIOUS");
                                notificationBuilder.actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_previous, "Previous", prevPi));
                                int playPauseIcon = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
                                String playPauseText = isPlaying ? "Pause" : "Play";
                                PendingIntent playPausePi = svc.actionIntent(isPlaying ? "com.example.qq_music.PAUSE" : "com.example.qq_music.PLAY");
                                notificationBuilder.actions.add(new NotificationCompat.Action(playPauseIcon, playPauseText, playPausePi));
                                PendingIntent nextPi = svc.actionIntent("com.example.qq_music.NEXT");
                                notificationBuilder.actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_next, "Next", nextPi));
                                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                                mediaStyle.actionsToShowInCompact = null;
                                MediaSessionCompat tokenSession = MediaSessionService.session;
                                mediaStyle.token = tokenSession != null ? tokenSession.impl.sessionToken : null;
                                // The indices 0, 1, 2 follow the order the actions were added
                                // above: previous, play/pause, next.
                                mediaStyle.actionsToShowInCompact = new int[]{0, 1, 2};
                                notificationBuilder.setStyle(mediaStyle);
                                if (isPlaying) {
                                    // The notification is ongoing while playing and not when paused.
                                    notificationBuilder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
                                } else {
                                    notificationBuilder.notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                                }
                                Notification notification = notificationBuilder.build();
                                Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                                // Both branches post id 1, so the paused notification replaces the
                                // foreground one instead of adding a second.
                                if (isPlaying) {
                                    svc.startForeground(1, notification);
                                } else {
                                    svc.stopForeground(Service.STOP_FOREGROUND_DETACH);
                                    NotificationManager notificationManager = svc.getSystemService(NotificationManager.class);
                                    notificationManager.notify(1, notification);
                                }
                            }
                        }
                    }
                }
                // Success is reported even when the service or session is absent.
                result.success(null);
                return;
            }
        }
        result.notImplemented();
    }

    @Override
    public void invoke(Object p) {
        switch (this.kind) {
            case 11:
                ((N_2) p).b(new n_2(2, new V.N_2("Player release timed out."), 1003));
                break;
            case 13:
                ((N_2) p).getClass();
                break;
            default:
                ((W.j_2) p).getClass();
                break;
        }
    }

    @Override
    public void invoke(Object p, FlagSet value) {
        ((N_2) p).getClass();
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 4:
                return (u_2) input;
            case 5: {
                // This rebuilds a Q.b_2 from the bundle that kind 6 writes. A missing float falls
                // back to Q.b_2.DIMEN_UNSET, and a missing int falls back to Q.b_2.TYPE_UNSET.
                Bundle bundle = (Bundle) input;
                CharSequence text = bundle.getCharSequence(Q.b_2.r);
                // Spans are restored only when both text and the span list exist. Types 1, 2 and 3
                // must match the numbers kind 6 writes, and any other type is skipped.
                if (text != null) {
                    ArrayList spanBundles = bundle.getParcelableArrayList(Q.b_2.s);
                    if (spanBundles != null) {
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        for (Object obj : spanBundles) {
                            Bundle spanBundle = (Bundle) obj;
                            int start = spanBundle.getInt(Q.d_2.a);
                            int end = spanBundle.getInt(Q.d_2.b);
                            int flags = spanBundle.getInt(Q.d_2.c);
                            int spanType = spanBundle.getInt(Q.d_2.d, -1);
                            Bundle spanExtras = spanBundle.getBundle(Q.d_2.e);
                            if (spanType == 1) {
                                // This throws if the stored string is missing.
                                spannable.setSpan(new Q.f_2(Objects.requireNonNull(spanExtras.getString(Q.f_2.c)),
                                        spanExtras.getInt(Q.f_2.d)), start, end, flags);
                            } else if (spanType == 2) {
                                spannable.setSpan(new g_2(spanExtras.getInt(g_2.d), spanExtras.getInt(g_2.e),
                                        spanExtras.getInt(g_2.f)), start, end, flags);
                            } else if (spanType == 3) {
                                spannable.setSpan(new Q.e_2(), start, end, flags);
                            }
                        }
                    }
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Q.b_2.t);
                Layout.Alignment alignment3 = (Layout.Alignment) bundle.getSerializable(Q.b_2.u);
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Q.b_2.v);
                // A parcelled bitmap wins. Otherwise the PNG bytes written by kind 6 are decoded.
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(Q.b_2.w);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    } else {
                        bitmap = null;
                    }
                }
                float size;
                int sizeType;
                // Size and size type are read only as a pair; if either key is missing, both fall
                // back. Line and line anchor work the same way.
                if (bundle.containsKey(Q.b_2.x) && bundle.containsKey(Q.b_2.y)) {
                    size = bundle.getFloat(Q.b_2.x);
                    sizeType = bundle.getInt(Q.b_2.y);
                } else {
                    size = Q.b_2.DIMEN_UNSET;
                    sizeType = Q.b_2.TYPE_UNSET;
                }
                int textSize = bundle.containsKey(Q.b_2.z) ? bundle.getInt(Q.b_2.z) : Q.b_2.TYPE_UNSET;
                float anchor = bundle.containsKey(Q.b_2.A) ? bundle.getFloat(Q.b_2.A) : Q.b_2.DIMEN_UNSET;
                int anchorType = bundle.containsKey(Q.b_2.B) ? bundle.getInt(Q.b_2.B) : Q.b_2.TYPE_UNSET;
                float lineAnchor;
                int line;
                if (bundle.containsKey(Q.b_2.D) && bundle.containsKey(Q.b_2.C)) {
                    lineAnchor = bundle.getFloat(Q.b_2.D);
                    line = bundle.getInt(Q.b_2.C);
                } else {
                    lineAnchor = Q.b_2.DIMEN_UNSET;
                    line = Q.b_2.TYPE_UNSET;
                }
                float anchorSize = bundle.containsKey(Q.b_2.E) ? bundle.getFloat(Q.b_2.E) : Q.b_2.DIMEN_UNSET;
                float textOffset = bundle.containsKey(Q.b_2.F) ? bundle.getFloat(Q.b_2.F) : Q.b_2.DIMEN_UNSET;
                int textColor;
                boolean hasTextColor;
                if (bundle.containsKey(Q.b_2.G)) {
                    textColor = bundle.getInt(Q.b_2.G);
                    hasTextColor = true;
                } else {
                    textColor = Color.BLACK;
                    hasTextColor = false;
                }
                // the colour counts as set only when the flag is stored and a colour is present
                boolean textColorSet = bundle.getBoolean(Q.b_2.H, false) && hasTextColor;
                int textHeight = bundle.containsKey(Q.b_2.I) ? bundle.getInt(Q.b_2.I) : Q.b_2.TYPE_UNSET;
                // Unlike the other fields, a missing position defaults to 0.0f rather than a
                // sentinel.
                float textPosition = bundle.containsKey(Q.b_2.J) ? bundle.getFloat(Q.b_2.J) : 0.0f;
                return new Q.b_2(text, alignment2, alignment3, bitmap, size, sizeType, textSize, anchor, anchorType, line,
                        lineAnchor, anchorSize, textOffset, textColorSet, textColor, textHeight, textPosition);
            }
            case 6: {
                Q.b_2 cue = (Q.b_2) input;
                Bitmap cueBitmap = cue.d;
                Bundle outBundle = new Bundle();
                CharSequence cueText = cue.a;
                if (cueText != null) {
                    outBundle.putCharSequence(Q.b_2.r, cueText);
                    // Only spans of these three classes are written, tagged 1, 2 and 3 for kind 5.
                    if (cueText instanceof Spanned) {
                        Spanned spanned = (Spanned) cueText;
                        ArrayList spanList = new ArrayList();
                        Q.f_2[] anns = spanned.getSpans(0, spanned.length(), Q.f_2.class);
                        for (Q.f_2 span : anns) {
                            Bundle annBundle = new Bundle();
                            annBundle.putString(Q.f_2.c, span.a);
                            annBundle.putInt(Q.f_2.d, span.b);
                            spanList.add(Q.d_2.a(spanned, span, 1, annBundle));
                        }
                        g_2[] styles = spanned.getSpans(0, spanned.length(), g_2.class);
                        for (g_2 styleSpan : styles) {
                            Bundle styleBundle = new Bundle();
                            styleBundle.putInt(g_2.d, styleSpan.a);
                            styleBundle.putInt(g_2.e, styleSpan.b);
                            styleBundle.putInt(g_2.f, styleSpan.c);
                            spanList.add(Q.d_2.a(spanned, styleSpan, 2, styleBundle));
                        }
                        Q.e_2[] markers = spanned.getSpans(0, spanned.length(), Q.e_2.class);
                        for (Q.e_2 marker : markers) {
                            spanList.add(Q.d_2.a(spanned, marker, 3, null));
                        }
                        // An empty span list is left out, so kind 5 keeps the text as plain.
                        if (!spanList.isEmpty()) {
                            outBundle.putParcelableArrayList(Q.b_2.s, spanList);
                        }
                    }
                }
                String textAlignKey = Q.b_2.t;
                // Every field is written unconditionally, so a round trip through kind 5 returns
                // the same values, sentinels included.
                outBundle.putSerializable(textAlignKey, cue.b);
                outBundle.putSerializable(Q.b_2.u, cue.c);
                outBundle.putFloat(Q.b_2.x, cue.e);
                outBundle.putInt(Q.b_2.y, cue.f);
                outBundle.putInt(Q.b_2.z, cue.g);
                outBundle.putFloat(Q.b_2.A, cue.h);
                outBundle.putInt(Q.b_2.B, cue.i);
                outBundle.putInt(Q.b_2.C, cue.n);
                outBundle.putFloat(Q.b_2.D, cue.o);
                outBundle.putFloat(Q.b_2.E, cue.j);
                outBundle.putFloat(Q.b_2.F, cue.k);
                // The boolean under key H is what kind 5 reads back as the text-colour-set flag.
                outBundle.putBoolean(Q.b_2.H, cue.l);
                outBundle.putInt(Q.b_2.G, cue.m);
                outBundle.putInt(Q.b_2.I, cue.p);
                outBundle.putFloat(Q.b_2.J, cue.q);
                if (cueBitmap != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 is ignored.
                    Preconditions.checkState(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, output));
                    outBundle.putByteArray(Q.b_2.w, output.toByteArray());
                }
                return outBundle;
            }
            case 7: {
                long position = ((CuesWithTiming) input).startTimeUs;
                // An unset start time is reported as 0.
                return position == C.TIME_UNSET ? 0L : position;
            }
            default:
                return new W.e_2((s_2) input);
        }
    }

    @Override
    public Object get() {
        l0.e_2 allocator = new l0.e_2();
        // Each call creates a new l0.e_2, so no two returned objects share one.
        return new l_2(allocator, 50000, 50000, 2500, 5000, -1, false, 0);
    }
}
