/*
 * One class whose integer kind selects among several unrelated roles: a Flutter method-call
 * handler, a ListenerSet event, a Guava Function and a Guava Supplier. As a handler it answers
 * setCallbacks, updateMetadata and updatePlaybackState. Metadata updates are handed to a coroutine
 * on the running MediaSessionService. Playback updates are pushed right away to the static compat
 * session, its remote controllers and the framework session, and then the playback notification is
 * rebuilt from the controller's current metadata. As a Function it turns a Cue into a Bundle and
 * back, so the kind 5 reader and the kind 6 writer must agree on keys and span type numbers.
 */
package app.media;

import J0.u_2;

import Q.Cue;
import Q.CustomSpanBundler;
import Q.RubySpan;
import Q.TextEmphasisSpan;

import R.s_2;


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
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.text.HorizontalTextInVerticalContextSpan;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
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
    /**
     * Read only by invoke and apply. invoke handles 11, 13 and all others; apply handles 4, 5, 6,
     * 7 and all others. onMethodCall and get behave the same for every kind.
     */
    public final int kind;

    public MediaBridgeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The outer argument is dropped and only kind is stored, so this behaves exactly like the
     * one-argument constructor.
     */
    public MediaBridgeHandler(int kind, Object outer) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Throws if call is null. A null method name skips every branch and ends in
        // notImplemented.
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if (method != null) {
            // Every hash match is confirmed with equals, so another name with the same hash falls
            // through to result.notImplemented().
            int hashCode = method.hashCode();
            if (hashCode != -982786835) {
                if (hashCode != 420167448) {
                    // Only acknowledges the call; no session or service state changes.
                    if (hashCode == 495524492 && method.equals("setCallbacks")) {
                        result.success(null);
                        return;
                    }
                } else if (method.equals("updateMetadata")) {
                    // A missing title, artist or album becomes an empty string. artworkUrl may
                    // stay null and is passed on as it is.
                    String titleArg = (String) call.argument("title");
                    String title = titleArg == null ? "" : titleArg;
                    String artistArg = (String) call.argument("artist");
                    String artist = artistArg == null ? "" : artistArg;
                    String albumArg = (String) call.argument("album");
                    String album = albumArg == null ? "" : albumArg;
                    String artworkUrl = (String) call.argument("artworkUrl");
                    Number durationArg = (Number) call.argument("durationMs");
                    // A missing duration becomes 0. Reading it as a Number accepts both Integer
                    // and Long from Dart.
                    long durationMs = (durationArg != null ? durationArg : 0).longValue();
                    // When no service instance exists, the update is silently dropped, but success
                    // is still reported.
                    MediaSessionService svc = MediaSessionService.instance;
                    if (svc != null) {
                        // The coroutine runs later on the service scope, so success at the next
                        // step reaches Dart before the metadata is applied.
                        BuildersKt.launch(svc.serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MetadataUpdateCoroutine(svc, title, artist, album, artworkUrl, durationMs).update(continuation));
                    }
                    result.success(null);
                    return;
                }
            } else if (method.equals("updatePlaybackState")) {
                // A missing isPlaying counts as paused, and a missing position counts as 0 ms.
                Boolean playingArg = (Boolean) call.argument("isPlaying");
                boolean isPlaying = playingArg != null ? playingArg : false;
                Number positionArg = (Number) call.argument("position");
                long positionMs = (positionArg != null ? positionArg : 0).longValue();
                MediaSessionService svc = MediaSessionService.instance;
                if (svc != null) {
                    // Only two states are ever published: playing or paused.
                    int state = isPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
                    MediaSessionCompat compatSession = MediaSessionService.session;
                    if (compatSession != null) {
                        // The state has speed 1.0 and an update time of elapsedRealtime, so
                        // controllers can extrapolate the position from the update time; buffered
                        // position is 0.
                        PlaybackStateCompat playbackState = new PlaybackStateCompat(state, positionMs, 0L, 1.0f, 310L, 0, null, SystemClock.elapsedRealtime(), new ArrayList(), -1L, null);
                        MediaSessionCompat.MediaSessionImplApi21 impl = compatSession.impl;
                        // The new state is stored on the impl before controllers are told about
                        // it.
                        impl.playbackState = playbackState;
                        synchronized (impl.lock) {
                            // beginBroadcast and finishBroadcast must always pair. Holding impl.lock
                            // keeps two broadcasts from overlapping, which RemoteCallbackList does
                            // not allow.
                            int i = impl.extraControllerCallbacks.beginBroadcast() - 1;
                            // Walks the callbacks from the highest index down to 0; beginBroadcast
                            // returned the count, hence the minus one.
                            while (i >= 0) {
                                IMediaControllerCallback cb = impl.extraControllerCallbacks.getBroadcastItem(i);
                                try {
                                    cb.onPlaybackStateChanged(playbackState);
                                } catch (RemoteException re) {
                                    // skip a callback that can no longer be reached
                                }
                                i--;
                            }
                            impl.extraControllerCallbacks.finishBroadcast();
                        }
                        // After the compat controllers, the same state goes to the framework
                        // MediaSession, built once and then reused through stateFwk.
                        MediaSession session = impl.sessionFwk;
                        // stateFwk caches the framework PlaybackState built from the compat fields, and
                        // later calls reuse it.
                        if (playbackState.stateFwk == null) {
                            PlaybackState.Builder builder = PlaybackStateCompat.Api21Impl.createBuilder();
                            PlaybackStateCompat.Api21Impl.setState(builder, playbackState.state, playbackState.position, playbackState.speed, playbackState.updateTime);
                            PlaybackStateCompat.Api21Impl.setBufferedPosition(builder, playbackState.bufferedPosition);
                            PlaybackStateCompat.Api21Impl.setActions(builder, playbackState.actions);
                            PlaybackStateCompat.Api21Impl.setErrorMessage(builder, playbackState.errorMessage);
                            // The state built above has an empty custom action list, so this loop
                            // adds nothing here.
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
                    // A notification is rebuilt only if the session, its controller and the
                    // controller's metadata all exist; otherwise only the playback state changes.
                    MediaSessionCompat currentSession = MediaSessionService.session;
                    if (currentSession != null) {
                        MediaControllerCompat controller = currentSession.controller;
                        if (controller != null) {
                            MediaMetadata meta = controller.impl.controllerFwk.getMetadata();
                            MediaMetadataCompat metadata;
                            if (meta != null) {
                                // Converts framework metadata to the compat type by a parcel round
                                // trip: write, rewind, read through CREATOR, then recycle the
                                // parcel.
                                Parcel parcel = Parcel.obtain();
                                meta.writeToParcel(parcel, 0);
                                // Without the rewind, createFromParcel would start reading at the
                                // end of the written data.
                                parcel.setDataPosition(0);
                                metadata = MediaMetadataCompat.CREATOR.createFromParcel(parcel);
                                parcel.recycle();
                                // The compat object keeps the framework metadata it was read from.
                                metadata.metadataFwk = meta;
                            } else {
                                metadata = null;
                            }
                            if (metadata != null) {
                                CharSequence titleObj = metadata.bundle.getCharSequence(MediaMetadata.METADATA_KEY_TITLE);
                                String curTitle = titleObj != null ? titleObj.toString() : null;
                                // A missing title or artist is shown as "Unknown".
                                if (curTitle == null) {
                                    curTitle = "Unknown";
                                }
                                CharSequence artistObj = metadata.bundle.getCharSequence(MediaMetadata.METADATA_KEY_ARTIST);
                                String artistText = artistObj != null ? artistObj.toString() : null;
                                String curArtist = artistText != null ? artistText : "Unknown";
                                // Tapping the notification opens the app's launch intent. Request
                                // code 0 with FLAG_UPDATE_CURRENT keeps reusing and updating one
                                // PendingIntent.
                                PendingIntent contentPi = PendingIntent.getActivity(svc, 0, svc.getPackageManager().getLaunchIntentForPackage(svc.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                NotificationBuilder notificationBuilder = new NotificationBuilder(svc);
                                notificationBuilder.contentTitle = NotificationBuilder.limitLength(curTitle);
                                notificationBuilder.contentText = NotificationBuilder.limitLength(curArtist);
                                notificationBuilder.notification.icon = android.R.drawable.ic_media_play;
                                // With no album art stored yet, the notification gets no large
                                // icon.
                                Bitmap scaledBitmap = svc.albumArt;
                                IconCompat largeIcon;
                                if (scaledBitmap == null) {
                                    largeIcon = null;
                                } else {
                                    Context context = notificationBuilder.context;
                                    // Below API 27 the artwork is scaled down to fit the dimension
                                    // limits; from API 27 on, the bitmap is used as it is.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                                        // shrink the artwork to the large-icon size limits
                                        Resources resources = context.getResources();
                                        int maxWidth = resources.getDimensionPixelSize(2131099732);
                                        int maxHeight = resources.getDimensionPixelSize(2131099731);
                                        if (scaledBitmap.getWidth() > maxWidth || scaledBitmap.getHeight() > maxHeight) {
                                            // The smaller ratio keeps the aspect. For example,
                                            // 1000x500 with limits 256x256 gives min(0.256, 0.512)
                                            // = 0.256 and a 256x128 result. Math.max(1, ...)
                                            // guards against a zero width or height.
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
                                // Actions are added in the order previous, play/pause, next; the
                                // compact view below relies on indices 0, 1 and 2 in that order.
                                PendingIntent prevPi = svc.actionIntent("com.example.qq_music.PREVIOUS");
                                notificationBuilder.actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_previous, "Previous", prevPi));
                                int playPauseIcon = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
                                String playPauseText = isPlaying ? "Pause" : "Play";
                                // The middle button offers the opposite of the current state:
                                // while playing it shows Pause and sends the PAUSE action.
                                PendingIntent playPausePi = svc.actionIntent(isPlaying ? "com.example.qq_music.PAUSE" : "com.example.qq_music.PLAY");
                                notificationBuilder.actions.add(new NotificationCompat.Action(playPauseIcon, playPauseText, playPausePi));
                                PendingIntent nextPi = svc.actionIntent("com.example.qq_music.NEXT");
                                notificationBuilder.actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_next, "Next", nextPi));
                                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                                // The token links the notification to the media session; it stays
                                // null if the session has gone since the earlier checks.
                                mediaStyle.actionsToShowInCompact = null;
                                MediaSessionCompat tokenSession = MediaSessionService.session;
                                mediaStyle.token = tokenSession != null ? tokenSession.impl.sessionToken : null;
                                mediaStyle.actionsToShowInCompact = new int[]{0, 1, 2};
                                notificationBuilder.setStyle(mediaStyle);
                                if (isPlaying) {
                                    // The notification is ongoing while playing and not when paused.
                                    notificationBuilder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
                                } else {
                                    // Clearing the flag lets the user dismiss the paused
                                    // notification.
                                    notificationBuilder.notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                                }
                                Notification notification = notificationBuilder.build();
                                Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                                // Both branches use notification id 1, so the one notification is
                                // replaced rather than duplicated. Playing keeps the service in
                                // the foreground. Pausing detaches the notification from the
                                // service so it stays shown, then posts the paused version.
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
                // Success is reported even when no service, session or metadata was found.
                result.success(null);
                return;
            }
        }
        // Reached for a null method name, an unknown name, or a name whose hash matches but whose
        // text does not.
        result.notImplemented();
    }

    @Override
    public void invoke(Object listener) {
        // Kind 11 reports a release timeout to a Player.Listener as a player error. Kind 13 and
        // all other kinds only cast the listener, which throws on null or on the wrong type, and
        // do nothing more.
        switch (this.kind) {
            case 11:
                ((Player.Listener) listener).onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_UNEXPECTED,
                        new ExoTimeoutException("Player release timed out."), PlaybackException.ERROR_CODE_TIMEOUT));
                break;
            case 13:
                ((Player.Listener) listener).getClass();
                break;
            default:
                ((W.j_2) listener).getClass();
                break;
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        ((Player.Listener) listener).getClass();
    }

    @Override
    public Object apply(Object input) {
        // Kind 4 returns the input unchanged once the cast succeeds. Kind 5 reads a Cue from a
        // Bundle, kind 6 writes a Cue to a Bundle, kind 7 gives a start time, and all other kinds
        // wrap the input in a new W.e_2.
        switch (this.kind) {
            case 4:
                return (u_2) input;
            case 5: {
                // This rebuilds a Cue from the bundle that kind 6 writes. A missing float falls
                // back to Cue.DIMEN_UNSET, and a missing int falls back to Cue.TYPE_UNSET.
                Bundle bundle = (Bundle) input;
                CharSequence text = bundle.getCharSequence(Cue.FIELD_TEXT);
                // Custom spans are restored only when text exists; the spannable copy then
                // replaces the plain text.
                if (text != null) {
                    ArrayList spanBundles = bundle.getParcelableArrayList(Cue.FIELD_CUSTOM_SPANS);
                    if (spanBundles != null) {
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        for (Object obj : spanBundles) {
                            Bundle spanBundle = (Bundle) obj;
                            int start = spanBundle.getInt(CustomSpanBundler.FIELD_START_INDEX);
                            int end = spanBundle.getInt(CustomSpanBundler.FIELD_END_INDEX);
                            int flags = spanBundle.getInt(CustomSpanBundler.FIELD_FLAGS);
                            // Type numbers match those used by kind 6: 1 is ruby, 2 is text
                            // emphasis and 3 is horizontal-in-vertical. A missing type reads as
                            // -1, and unknown types are skipped.
                            int spanType = spanBundle.getInt(CustomSpanBundler.FIELD_TYPE, -1);
                            Bundle spanExtras = spanBundle.getBundle(CustomSpanBundler.FIELD_PARAMS);
                            if (spanType == 1) {
                                // For types 1 and 2 the params bundle must exist, and a ruby span
                                // must have its text; requireNonNull throws otherwise.
                                spannable.setSpan(new RubySpan(Objects.requireNonNull(spanExtras.getString(RubySpan.FIELD_TEXT)),
                                        spanExtras.getInt(RubySpan.FIELD_POSITION)), start, end, flags);
                            } else if (spanType == 2) {
                                spannable.setSpan(new TextEmphasisSpan(spanExtras.getInt(TextEmphasisSpan.FIELD_MARK_SHAPE),
                                        spanExtras.getInt(TextEmphasisSpan.FIELD_MARK_FILL),
                                        spanExtras.getInt(TextEmphasisSpan.FIELD_POSITION)), start, end, flags);
                            } else if (spanType == 3) {
                                spannable.setSpan(new HorizontalTextInVerticalContextSpan(), start, end, flags);
                            }
                        }
                    }
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT);
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.FIELD_BITMAP_PARCELABLE);
                // A parcelled bitmap is used first; otherwise the PNG bytes that kind 6 writes are
                // decoded. With neither present, the cue has no bitmap.
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(Cue.FIELD_BITMAP_BYTES);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    } else {
                        bitmap = null;
                    }
                }
                float line;
                int lineType;
                // Line and line type are read only as a pair; if either key is missing, both fall
                // back. Text size and text size type work the same way.
                if (bundle.containsKey(Cue.FIELD_LINE) && bundle.containsKey(Cue.FIELD_LINE_TYPE)) {
                    line = bundle.getFloat(Cue.FIELD_LINE);
                    lineType = bundle.getInt(Cue.FIELD_LINE_TYPE);
                } else {
                    line = Cue.DIMEN_UNSET;
                    lineType = Cue.TYPE_UNSET;
                }
                // Each single field falls back to its sentinel when its key is missing: TYPE_UNSET
                // for ints, DIMEN_UNSET for floats.
                int lineAnchor = bundle.containsKey(Cue.FIELD_LINE_ANCHOR) ? bundle.getInt(Cue.FIELD_LINE_ANCHOR) : Cue.TYPE_UNSET;
                float position = bundle.containsKey(Cue.FIELD_POSITION) ? bundle.getFloat(Cue.FIELD_POSITION) : Cue.DIMEN_UNSET;
                int positionAnchor = bundle.containsKey(Cue.FIELD_POSITION_ANCHOR) ? bundle.getInt(Cue.FIELD_POSITION_ANCHOR) : Cue.TYPE_UNSET;
                float textSize;
                int textSizeType;
                if (bundle.containsKey(Cue.FIELD_TEXT_SIZE) && bundle.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Cue.FIELD_TEXT_SIZE);
                    textSizeType = bundle.getInt(Cue.FIELD_TEXT_SIZE_TYPE);
                } else {
                    textSize = Cue.DIMEN_UNSET;
                    textSizeType = Cue.TYPE_UNSET;
                }
                float size = bundle.containsKey(Cue.FIELD_SIZE) ? bundle.getFloat(Cue.FIELD_SIZE) : Cue.DIMEN_UNSET;
                float bitmapHeight = bundle.containsKey(Cue.FIELD_BITMAP_HEIGHT) ? bundle.getFloat(Cue.FIELD_BITMAP_HEIGHT) : Cue.DIMEN_UNSET;
                int windowColor;
                boolean hasWindowColor;
                if (bundle.containsKey(Cue.FIELD_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Cue.FIELD_WINDOW_COLOR);
                    hasWindowColor = true;
                } else {
                    // Black is only a placeholder here, since windowColorSet is false whenever no
                    // colour is stored.
                    windowColor = Color.BLACK;
                    hasWindowColor = false;
                }
                // the window colour counts as set only when the flag is stored and a colour is present
                boolean windowColorSet = bundle.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false) && hasWindowColor;
                int verticalType = bundle.containsKey(Cue.FIELD_VERTICAL_TYPE) ? bundle.getInt(Cue.FIELD_VERTICAL_TYPE) : Cue.TYPE_UNSET;
                // Unlike the other fields, a missing shear defaults to 0.0f rather than a sentinel.
                float shearDegrees = bundle.containsKey(Cue.FIELD_SHEAR_DEGREES) ? bundle.getFloat(Cue.FIELD_SHEAR_DEGREES) : 0.0f;
                return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                        positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                        verticalType, shearDegrees);
            }
            case 6: {
                Cue cue = (Cue) input;
                Bitmap cueBitmap = cue.bitmap;
                // This writer always stores the line, position, size and anchor keys, so kind 5
                // reads stored values rather than its fallbacks for these bundles.
                Bundle outBundle = new Bundle();
                CharSequence cueText = cue.text;
                if (cueText != null) {
                    outBundle.putCharSequence(Cue.FIELD_TEXT, cueText);
                    if (cueText instanceof Spanned) {
                        Spanned spanned = (Spanned) cueText;
                        ArrayList spanList = new ArrayList();
                        // Spans are collected over the whole text, grouped by class, and tagged
                        // with the type numbers 1, 2 and 3 that kind 5 matches.
                        RubySpan[] rubySpans = spanned.getSpans(0, spanned.length(), RubySpan.class);
                        for (RubySpan span : rubySpans) {
                            Bundle rubyBundle = new Bundle();
                            rubyBundle.putString(RubySpan.FIELD_TEXT, span.rubyText);
                            rubyBundle.putInt(RubySpan.FIELD_POSITION, span.position);
                            spanList.add(CustomSpanBundler.spanToBundle(spanned, span, 1, rubyBundle));
                        }
                        TextEmphasisSpan[] emphasisSpans = spanned.getSpans(0, spanned.length(), TextEmphasisSpan.class);
                        for (TextEmphasisSpan emphasisSpan : emphasisSpans) {
                            Bundle emphasisBundle = new Bundle();
                            emphasisBundle.putInt(TextEmphasisSpan.FIELD_MARK_SHAPE, emphasisSpan.markShape);
                            emphasisBundle.putInt(TextEmphasisSpan.FIELD_MARK_FILL, emphasisSpan.markFill);
                            emphasisBundle.putInt(TextEmphasisSpan.FIELD_POSITION, emphasisSpan.position);
                            spanList.add(CustomSpanBundler.spanToBundle(spanned, emphasisSpan, 2, emphasisBundle));
                        }
                        HorizontalTextInVerticalContextSpan[] markers = spanned.getSpans(0, spanned.length(), HorizontalTextInVerticalContextSpan.class);
                        for (HorizontalTextInVerticalContextSpan marker : markers) {
                            spanList.add(CustomSpanBundler.spanToBundle(spanned, marker, 3, null));
                        }
                        // With no spans found, the key is left out, and kind 5 keeps the text
                        // unchanged.
                        if (!spanList.isEmpty()) {
                            outBundle.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, spanList);
                        }
                    }
                }
                outBundle.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
                outBundle.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                outBundle.putFloat(Cue.FIELD_LINE, cue.line);
                outBundle.putInt(Cue.FIELD_LINE_TYPE, cue.lineType);
                outBundle.putInt(Cue.FIELD_LINE_ANCHOR, cue.lineAnchor);
                outBundle.putFloat(Cue.FIELD_POSITION, cue.position);
                outBundle.putInt(Cue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
                outBundle.putInt(Cue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
                outBundle.putFloat(Cue.FIELD_TEXT_SIZE, cue.textSize);
                outBundle.putFloat(Cue.FIELD_SIZE, cue.size);
                outBundle.putFloat(Cue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
                outBundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
                outBundle.putInt(Cue.FIELD_WINDOW_COLOR, cue.windowColor);
                outBundle.putInt(Cue.FIELD_VERTICAL_TYPE, cue.verticalType);
                outBundle.putFloat(Cue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
                // The bitmap is stored as PNG bytes; PNG is lossless, so the quality of 0 does not
                // lower it. checkState throws IllegalStateException if compression fails.
                if (cueBitmap != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    Preconditions.checkState(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, output));
                    outBundle.putByteArray(Cue.FIELD_BITMAP_BYTES, output.toByteArray());
                }
                return outBundle;
            }
            case 7: {
                // For example, C.TIME_UNSET becomes 0 and 1500000 stays 1500000; the result is a
                // boxed Long.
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
        // The constructor arguments, in DefaultLoadControl's order, give: 50 s minimum and maximum
        // buffer, 2.5 s buffered before playback starts, 5 s after a rebuffer, -1 so the target
        // byte size is computed, no preference for time over size, and no back buffer.
        DefaultAllocator allocator = new DefaultAllocator();
        // Each call creates a new allocator, so no two returned load controls share one.
        return new DefaultLoadControl(allocator, 50000, 50000, 2500, 5000, -1, false, 0);
    }
}
