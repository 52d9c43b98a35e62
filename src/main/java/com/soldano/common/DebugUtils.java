/*
 * Gathers debug text for display: the raw contents of two bundled config assets, a report of the
 * latest statistics upload per event, the in-memory log lines, and a numeric comparison of dotted
 * version strings. Upload code records each event's parameters through putStatisticsStatus into a
 * static map keyed by the Constant STATISTICS_ names. getStatisticsInfo later reads that map, so
 * an event shows as not triggered until it has been recorded once in the process.
 */
package com.soldano.common;

import android.content.Context;

import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class DebugUtils {
    public static StringBuilder errorInfo = new StringBuilder();
    //统计数据
    private static final HashMap<String,  RequestParams> STATISTICS_MAP = new HashMap<>();
    /**
     * getStatisticsStatus uses this to show rectime as year-month-day hour:minute:second in the
     * default locale and time zone.
     */
    public static SimpleDateFormat normalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 获得assets下配置文件的内容
     */
    public static String getRZSinfoContent(Context context) {
        StringBuilder result = new StringBuilder();
        try {
            // AssetManager.open throws IOException for a missing file, which the catch logs; the
            // method then returns whatever was read, possibly an empty string.
            InputStream is = context.getAssets().open(InfoConfigHelper.CONFIG_FILE_NAME);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Each line gets a trailing newline, so the result ends with one even if the
                    // file did not, and CRLF endings come back as plain newlines.
                    result.append(line).append("\n");
                }
                is.close();
            }
        } catch (Exception e) {
            LogUtil.e("getRZSinfoContent", result.toString(),e);
        }
        return result.toString();
    }

    /**
     * 获得assets下多渠道配置文件的内容
     */
    public static String getRZSmultilContent(Context context) {
        StringBuilder result = new StringBuilder();
        try {
            // Same reading rules as getRZSinfoContent, applied to the multi-channel config asset.
            InputStream is =  context.getAssets().open(MultiConfigHelper.MULTI_CONFIG_FILE);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = "";
                while ((line = br.readLine()) != null) {
                    result.append(line).append("\n");
                }
                is.close();
            }
        } catch (Exception e) {
            LogUtil.e("getRZSmultilContent", result.toString(),e);
        }
        return result.toString();
    }

    /**
     * Builds two sections: the last upload time for eleven events, then the last uploaded
     * parameters for ten of them, leaving out open. A missing entry prints as the word null, since
     * joining a null map value into a string yields that text.
     */
    public static String getStatisticsInfo() {
        String open = DebugUtils.getStatisticsStatus(Constant.STATISTICS_OPEN);
        String login = DebugUtils.getStatisticsStatus(Constant.STATISTICS_LOGIN);
        String level = DebugUtils.getStatisticsStatus(Constant.STATISTICS_LEVEL);
        String role = DebugUtils.getStatisticsStatus(Constant.STATISTICS_ROLE);
        String entry = DebugUtils.getStatisticsStatus(Constant.STATISTICS_ENTRY);
        String online = DebugUtils.getStatisticsStatus(Constant.STATISTICS_ONLINE);
        String payfinish = DebugUtils.getStatisticsStatus(Constant.STATISTICS_PAY_FINISH);

        String entry_before = DebugUtils.getStatisticsStatus(Constant.STATISTICS_ENTRY_BEFORE);
        String game_view = DebugUtils.getStatisticsStatus(Constant.STATISTICS_GAME_VIEW);
        String login_view = DebugUtils.getStatisticsStatus(Constant.STATISTICS_LOGIN_VIEW);
        String login_monitor = DebugUtils.getStatisticsStatus(Constant.STATISTICS_LOGIN_MONITOR);

        return  "激活(open):" + open
                + "\n登录(login):" + login
                + "\n升级(level):" + level
                + "\n创角(role):" + role
                + "\n进服(entry):" + entry
                + "\n在线(online):" + online
                + "\n支付(payfinish):" + payfinish
                + "\n\n进服前(entry_before):" + entry_before
                + "\n进入游戏(game_view):" + game_view
                + "\n登录弹窗(login_view):" + login_view
                + "\n登录性能(login_monitor):" + login_monitor
                + "\n\n最后一次上传的参数:"
                + "\n\n登录(login):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_LOGIN))
                + "\n\n升级(level):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_LEVEL))
                + "\n\n创角(role):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_ROLE))
                + "\n\n进服(entry):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_ENTRY))
                + "\n\n在线(online):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_ONLINE))
                + "\n\n支付(payfinish):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_PAY_FINISH))

                + "\n\n进服前(entry_before):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_ENTRY_BEFORE))
                + "\n\n进入游戏(game_view):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_GAME_VIEW))
                + "\n\n登录弹窗(login_view):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_LOGIN_VIEW))
                + "\n\n登录性能(login_monitor):\n" + (STATISTICS_MAP.get(Constant.STATISTICS_LOGIN_MONITOR));
    }

    public static void putStatisticsStatus(String key ,RequestParams params){
        // Replaces any earlier parameters under the same key, so only the latest upload per event
        // is kept. Storing null would make getStatisticsStatus throw, because it finds the key but
        // requireNonNull fails.
        STATISTICS_MAP.put(key,params);
    }


    public static String getStatisticsStatus(String key){
        if (STATISTICS_MAP.containsKey(key)){
            // rectime is parsed as epoch milliseconds and formatted through normalFormat; a
            // rectime that is not a decimal long throws NumberFormatException out of this method.
            return  "最后上报时间:" + (normalFormat.format(Long.parseLong(Objects.requireNonNull(STATISTICS_MAP.get(key)).getUrlParam("rectime"))));
        }else {
            return  "未触发统计事件";
        }

    }
    /**
     * 返回日志内容
     */
    public static CharSequence getLogString() {
        StringBuilder logString = new StringBuilder();
        // Each log entry is followed by a newline, and the builder itself is returned as the
        // CharSequence.
        for (String string : BaseZHwanCore.logList) {
            logString.append(string);
            logString.append("\n");
        }
        LogUtil.e("logStringLength -- " +  logString.toString().length() + " size -- " + logString.toString().length());
        return logString;
    }

    /**
     * 比较版本大小
     *
     * @param version1 版本1
     * @param version2 版本2
     * @return 若 1 < 2 返回值 < 0 ， 1 = 2 返回0 ， 1 > 2 返回值 > 0
     */
    public static int compareVersion(String version1, String version2) {
        // The dot is escaped because split takes a regex. A part that is not an integer, such as
        // the empty part from an empty string or a double dot, throws NumberFormatException.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Missing parts count as 0, so 1.2 equals 1.2.0. Parts compare as numbers, so 1.10
            // against 1.9 returns 1 at index 1 because 10 > 9. Results are only -1, 0 or 1.
            int p1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int p2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (p1 < p2) {
                return -1;
            } else if (p1 > p2) {
                return 1;
            }
        }
        return 0;  // 1 = 2 版本相等
    }

}
