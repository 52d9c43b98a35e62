package com.peltetra.msdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// TODO(H4)
public class BaseZHwanCore {
    public static List<String> logList = new ArrayList<>();
    public static int count = 0;
    /** 当前游戏 Activity */
    protected static Activity mActivity;

    public static void sendLog(String msg) {
    }

    public static void sendLog(String tag, String msg) {
    }

    public static void showDebugDialogByMultiClick() {
    }
}
