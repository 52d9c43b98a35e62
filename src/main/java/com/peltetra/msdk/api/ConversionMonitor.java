package com.peltetra.msdk.api;

import android.content.Context;

// TODO(H5)
public enum ConversionMonitor {
    INSTANCE;

    public void recordEvent(Context context, String uid, int event) {
    }
}
