/*
 * Contract for a channel data reporter. It receives the application start, each activity lifecycle
 * step, and register, pay and custom events whose details arrive as string maps.
 */
package com.soldano.report;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * 渠道数据上报
 */
public interface Report {
    void onApplication(Context applicationContext);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onRegisterEvent(Context context, HashMap<String, String> params);

    void onPayEvent(Context context, HashMap<String, String> params);

    void onCustomEvent(Context context, String function, HashMap<String, String> params);
}
