/*
 * Static state shared by the SDK core: a timestamped in-memory log, the current game Activity, and
 * a multi-tap detector that opens a debug dialog. ZSwanCore extends this class and sets mActivity
 * in init.
 */
package com.peltetra.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;

import com.peltetra.utils.LogUtil;
import com.soldano.common.DebugUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaseZHwanCore {
    /**
     * Grows with every sendLog call; each entry has the form "yyyy-MM-dd HH:mm:ss tag: message".
     */
    public static List<String> logList = new ArrayList<>();
    public static int count = 0;
    /** 当前游戏 Activity */
    protected static Activity mActivity;
    /** 上一次点击的时间 */
    private static long lastClickTime = 0;

    public static void sendLog(String msg) {
        sendLog("zssdk", msg);
    }

    public static void sendLog(String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        logList.add(time + " " + tag + ": " + msg);
        LogUtil.d(tag, msg);
    }

    /** 连续点击五次（每次间隔不超过一秒）显示调试信息 */
    public static void showDebugDialogByMultiClick() {
        long now = SystemClock.uptimeMillis();
        // Taps at 0, 800, 1500, 2300 and 3000 ms count 1 to 5 and open the dialog, while any gap
        // above 1000 ms restarts the count at 1. uptimeMillis is used so that wall-clock changes
        // do not affect the gaps.
        count = (count > 0 && now - lastClickTime <= 1000) ? count + 1 : 1;
        lastClickTime = now;
        if (count < 5 || mActivity == null) {
            return;
        }
        // Reset so the next tap starts a new run at 1.
        count = 0;
        String message = DebugUtils.getRZSinfoContent(mActivity)
                + "\n" + DebugUtils.getRZSmultilContent(mActivity)
                + "\n" + DebugUtils.getStatisticsInfo()
                + "\n\n" + DebugUtils.getLogString();
        new AlertDialog.Builder(mActivity)
                .setTitle("调试信息")
                .setMessage(message)
                .setPositiveButton("关闭", null)
                .show();
    }
}
