package com.quasato.qq_music;

import embedding.BaseActivity;

/**
 * 主Activity
 */
public final class MainActivity extends BaseActivity {

    /**
     * Unused by the lines here; reads as plain constant zero.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Uses the com.example.qq_music prefix, the same one as the service's action strings.
     */
    public final String mediaSessionTag = "com.example.qq_music/media_session";

}
