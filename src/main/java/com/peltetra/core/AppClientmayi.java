package com.peltetra.core;

import android.os.Handler;

import com.peltetra.msdk.http.RequestParams;

public class AppClientmayi {
    // TODO(H3): POST params as a form on a background thread; what 1 + body, or -1, to handler
    public static void postAbsoluterUrl(String url, RequestParams params, Handler handler) {
    }
}
