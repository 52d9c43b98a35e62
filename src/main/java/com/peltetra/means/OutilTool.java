/*
 * Static helpers shared across the SDK: device info as JSON, network and memory checks, resource
 * lookup by name, orientation, and reading a stream fully into bytes. None of them keep state;
 * each reads what it needs from the given Context.
 */
package com.peltetra.means;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.peltetra.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OutilTool {
    /**
     * 公共设备信息（JSON）：ip、sdk 版本、机型、系统版本、android id
     */
    public static String addCommonInfo(Context context, String ip, String version) {
        // The result has the keys ip, sdkver, device, os and did; on a JSON error the keys added
        // so far are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("ip", ip);
            json.put("sdkver", version);
            json.put("device", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("did", new OutilInfo().getZsandroidid(context));
        } catch (JSONException e) {
            LogUtil.e("addCommonInfo", e.getMessage(), e);
        }
        return json.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 可用内存（MB）
     */
    public static String getMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes, and integer division by 1,048,576 drops the remainder, e.g.
        // 3,221,225,472 bytes gives "3072".
        return String.valueOf(memoryInfo.availMem / (1024 * 1024));
    }

    public static String mapToJson(Map map) {
        return new JSONObject(map).toString();
    }

    /**
     * 字符 c 在 s 中倒数第 n 次出现的位置，没有时 -1
     */
    public static int lastIndexOf(String s, char c, int n) {
        int index = s.length();
        // Each pass searches left of the previous hit. For s = "a/b/c", c = '/', n = 2: index
        // starts at 5, the first pass finds 3 and the second finds 1, so 1 is returned. A miss
        // yields -1 and ends the loop.
        for (int i = 0; i < n && index >= 0; i++) {
            index = s.lastIndexOf(c, index - 1);
        }
        return index;
    }

    public static int getIdByName(String name, String type, Context context) {
        // Looks the resource up in the calling app's own package.
        return getIdByName(name, type, context.getPackageName(), context);
    }

    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 读完并关闭输入流
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 8 KB chunks until read signals end of stream with -1.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
