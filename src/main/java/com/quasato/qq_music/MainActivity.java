/*
 * Connects the Flutter engine to the playback service. When the engine is configured, it registers
 * a handler for the media-session channel, stores four command callbacks in the service's static
 * fields and then starts the service.
 */
package com.quasato.qq_music;

import android.content.Intent;
import android.os.Build;

import app.media.MediaActionCallback;
import app.media.MediaBridgeHandler;
import app.media.PlatformHelpers;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * 主Activity
 */
public final class MainActivity extends FlutterActivity {

    public static final int INITIAL_VALUE = 0;
    /**
     * The Dart side must open its MethodChannel with this same string, or its calls never reach
     * the handler.
     */
    public final String mediaSessionTag = "com.example.qq_music/media_session";

    /**
     * Answers Dart's calls on the media-session channel, sends the service's commands back to Dart
     * and starts the playback service.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), mediaSessionTag).setMethodCallHandler(new MediaBridgeHandler(0));
        // The four callbacks differ only in the index 0 to 3. The service's PLAY, PAUSE, NEXT and
        // PREVIOUS actions use them in that order. They are set here before the service is
        // started.
        MediaSessionService.playCommand = new MediaActionCallback(flutterEngine, this, 0);
        MediaSessionService.pauseCommand = new MediaActionCallback(flutterEngine, this, 1);
        MediaSessionService.nextCommand = new MediaActionCallback(flutterEngine, this, 2);
        MediaSessionService.previousCommand = new MediaActionCallback(flutterEngine, this, 3);
        Intent intent = new Intent(this, MediaSessionService.class);
        // Android O and later start the service through PlatformHelpers. Older releases use a
        // plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformHelpers.startPlaybackService(this, intent);
        } else {
            startService(intent);
        }
    }
}
