package com.soldano.report;

import android.content.Context;

import java.util.HashMap;

// TODO(H5): singleton holding a VivoReport
public class ZsReport {
    private static final ZsReport instance = new ZsReport();

    public static ZsReport getInstance() {
        return instance;
    }

    public void onApplication(Context context) {
    }

    public void onCustomEvent(Context context, String function, HashMap<String, String> params) {
    }
}
