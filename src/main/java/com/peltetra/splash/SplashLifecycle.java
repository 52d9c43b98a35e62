/*
 * Callbacks that a splash activity forwards for each of its lifecycle stages, plus an extra init
 * hook; each receives the splash activity.
 */
package com.peltetra.splash;

import android.app.Activity;

/**
 * 闪屏页生命周期
 */
public interface SplashLifecycle {
    void onSplashCreate(Activity activity);

    void onSplashStart(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashPause(Activity activity);

    void onSplashStop(Activity activity);

    void onSplashDestroy(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashInit(Activity activity);
}
