// Stand-in for the vivo union SDK (sign-in, billing, ads): records what it is given and answers
// synchronously on the calling thread; sign-in cancels and billing answers unpaid unless a test sets otherwise.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static String appId;
    private static boolean privacyAgreed;
    private static String channelInfo;
    private static VivoAccountCallback accountCallback;
    private static String openId, userName, authToken;
    private static int payCode = -2;
    private static String payTransNo = "";
    private static VivoPayInfo lastPayInfo;
    private static boolean exitCancel;
    private static final List<VivoRoleInfo> reportedRoles = new ArrayList<VivoRoleInfo>();
    private static final List<String> completedOrders = new ArrayList<String>();

    /**
     * Only the id is stored in this stub; debug and configInfo are ignored, whereas the library
     * uses both when it starts.
     */
    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo configInfo) {
        appId = id;
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(channelInfo);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (accountCallback == null) return;
        if (openId != null) {
            accountCallback.onVivoAccountLogin(userName, openId, authToken);
        } else {
            accountCallback.onVivoAccountLoginCancel();
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        callback.onVivoPayResult(payCode, new OrderResultInfo(payInfo.getCpOrderNo(), payTransNo));
    }

    /**
     * No dialog appears here and setExitCancel picks the answer, while the library asks the user
     * in an exit dialog.
     */
    public static void exit(Activity activity, VivoExitCallback callback) {
        if (exitCancel) {
            callback.onExitCancel();
        } else {
            callback.onExitConfirm();
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean reportAll) {
        completedOrders.addAll(transNos);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        reportedRoles.add(roleInfo);
    }

    // 以下供测试使用
    public static String getAppId() { return appId; }
    public static boolean isPrivacyAgreed() { return privacyAgreed; }
    public static List<VivoRoleInfo> getReportedRoles() { return reportedRoles; }
    public static List<String> getCompletedOrders() { return completedOrders; }
    public static VivoPayInfo getLastPayInfo() { return lastPayInfo; }
    public static void setChannelInfo(String info) { channelInfo = info; }
    public static void setExitCancel(boolean cancel) { exitCancel = cancel; }

    public static void setAccount(String id, String name, String token) {
        openId = id;
        userName = name;
        authToken = token;
    }

    public static void setPayResult(int code, String transNo) {
        payCode = code;
        payTransNo = transNo;
    }

    public static void reset() {
        appId = null;
        privacyAgreed = false;
        channelInfo = null;
        accountCallback = null;
        setAccount(null, null, null);
        setPayResult(-2, "");
        lastPayInfo = null;
        exitCancel = false;
        reportedRoles.clear();
        completedOrders.clear();
    }
}
