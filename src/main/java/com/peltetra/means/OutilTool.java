package com.peltetra.means;

import android.content.Context;

import java.util.Map;

// TODO(H3)
public class OutilTool {
    public static String addcommantinfo(Context context, String ip, String version) {
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        return false;
    }

    public static String getMemory(Context context) {
        return "";
    }

    public static String mapToJson(Map map) {
        return "";
    }

    public static int lastIndexOf(String s, char c, int n) {
        return -1;
    }

    public static int getIdByName(String name, String type, Context context) {
        return 0;
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return 0;
    }

    public static boolean isPortrait(Context context) {
        return true;
    }
}
