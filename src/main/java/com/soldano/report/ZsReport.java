/*
 * Process-wide entry point for channel reporting. It fixes VivoReport as the only reporter and
 * forwards only the application start and custom events to it.
 */
package com.soldano.report;

import android.content.Context;

import com.soldano.report.vivo.VivoReport;

import java.util.HashMap;

/**
 * 渠道数据上报入口，转交给 VivoReport
 */
public class ZsReport {
    private static final ZsReport instance = new ZsReport();
    private final Report report = new VivoReport();

    public static ZsReport getInstance() {
        return instance;
    }

    public void onApplication(Context context) {
        report.onApplication(context);
    }

    public void onCustomEvent(Context context, String function, HashMap<String, String> params) {
        report.onCustomEvent(context, function, params);
    }
}
