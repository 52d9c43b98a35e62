/*
 * Singleton entry point that the game calls. init stores the Activity and listener, waits for the
 * saved privacy consent, and then creates the channel platform, here VivoSdkWan. Every later call,
 * from login and pay to the lifecycle hooks, returns silently until that platform exists and then
 * forwards to it or to its ZsPlatformPlugin. Role and server data from the game are copied into
 * GameInfo and also reported as custom events, and a photo picked for the web dialog is uploaded
 * and its URL handed back.
 */
package com.peltetra.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.calleVik.view.com.RyHalfScreenWebDialog;
import com.calleVik.view.com.RyPermissionHintDialog;
import com.peltetra.core.RequestCallBack;
import com.peltetra.means.OutilString;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.sdk.VivoSdkWan;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.msdk.api.sdk.ZsPlatformPlugin;
import com.soldano.common.Constant;
import com.soldano.common.GameInfo;
import com.soldano.report.ZsReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ZSwanCore extends BaseZHwanCore {
    private static final ZSwanCore instance = new ZSwanCore();
    private TgPlatFormListener tgPlatFormListener;
    /** 渠道平台，init 之前为空 */
    private ZsPlatform platform;

    public static ZSwanCore getInstance() {
        return instance;
    }

    public TgPlatFormListener getTgPlatFormListener() {
        return tgPlatFormListener;
    }

    public void init(final Activity activity, String extra, final TgPlatFormListener listener) {
        // mActivity is the shared static in BaseZHwanCore, used later for reports, the debug
        // dialog and reading picked images.
        mActivity = activity;
        tgPlatFormListener = listener;
        GameInfo.initGameInfo(activity);
        // A missing key reads as null and is treated as not agreed.
        Boolean agreed = SPUtils.get(activity, "agree_hint_permission", Boolean.class);
        if (agreed != null && agreed) {
            startPlatform(activity, listener);
            return;
        }
        // 首次启动先同意隐私提示，弹窗自己保存同意标记
        new RyPermissionHintDialog(activity, new RyPermissionHintDialog.RyPermissionListener() {
            @Override
            public void onClick(View v) {
                startPlatform(activity, listener);
            }
        }).show();
    }

    private void startPlatform(Activity activity, TgPlatFormListener listener) {
        // A new platform is created on each call and replaces any earlier one.
        platform = new VivoSdkWan(activity, listener);
        platform.startPlatform();
    }

    public void login(Activity activity) {
        // Before init has finished, or while consent is pending, login does nothing.
        if (platform == null) return;
        platform.login(activity);
    }

    public void pay(Activity activity, HashMap<String, Object> payInfo) {
        if (platform == null) return;
        HashMap<String, String> pmap = new HashMap<>();
        // Values become strings through toStr: null gives "" and an Integer 600 gives "600".
        for (Map.Entry<String, Object> entry : payInfo.entrySet()) {
            pmap.put(entry.getKey(), toStr(entry.getValue()));
        }
        platform.pay(activity, pmap);
    }

    public void sendInfoAboutGame(String type, HashMap<String, Object> data) {
        if (platform == null) return;
        // Key spelling matters: roleid and rolename are lower case while serverId and roleLevel
        // are camel case; absent keys become empty strings.
        String serverId = toStr(data.get("serverId"));
        String serverName = toStr(data.get("serverName"));
        String roleId = toStr(data.get("roleid"));
        String roleName = toStr(data.get("rolename"));
        String roleLevel = toStr(data.get("roleLevel"));
        // serverName is reported below but is not stored in GameInfo.
        GameInfo gameInfo = GameInfo.getInstance();
        gameInfo.setServer(serverId);
        gameInfo.setRoleId(roleId);
        gameInfo.setRoleName(roleName);
        gameInfo.setRoleLevel(roleLevel);
        ZsPlatformPlugin plugin = platform.zsPlatformPlugin;
        // An unrecognised type skips the plugin call but is still reported as a custom event.
        switch (type) {
            case "loginServerBefore":
                plugin.loginServerBefore();
                break;
            case "loginServer":
                plugin.loginServer();
                break;
            case "createRoleInfo":
                plugin.createRoleInfo();
                break;
            case "enterGameView":
                // The static flag is set before the plugin call, so it already reads true during
                // entryGameView.
                ZsPlatform.is_enter_gameview = true;
                plugin.entryGameView();
                break;
            case "postRoleLevel":
                plugin.postRoleLevel();
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("roleLevel", roleLevel);
        params.put("roleName", roleName);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        ZsReport.getInstance().onCustomEvent(mActivity, type, params);
    }

    private static String toStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public void exitGame(Activity activity) {
        if (platform == null) return;
        platform.exitGame(activity);
    }

    public void changeAccount(Activity activity) {
        if (platform == null) return;
        platform.changeAccount1(activity);
    }

    /** 注销 */
    public void zhuxiao(Context context) {
        if (platform == null) return;
        // Clears the login session, then tells the game the logout succeeded, passing an empty
        // Bundle.
        platform.endSession(context);
        tgPlatFormListener.LoginOutCallback(OutilString.PLATFORM_SUCCESS, new Bundle());
    }

    public boolean hasCertified() {
        // age is -1 until queried and is reset to -1 by endSession, so only a positive age from
        // the server counts; 0 is treated as uncertified.
        return LoginInfomayi.age > 0;
    }

    public void onStart() { }

    public void onResume() {
        if (platform == null) return;
        platform.zsPlatformPlugin.onResume();
    }

    public void onPause() {
        if (platform == null) return;
        platform.zsPlatformPlugin.onPause();
    }

    public void onStop() {
        if (platform == null) return;
        platform.zsPlatformPlugin.onStop();
    }

    public void onRestart() { }

    public void onDestroy() { }

    public void onNewIntent(Intent intent) { }

    /** 选图返回：上传图片，把地址交给网页弹窗 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform == null) return;
        // Only a successful photo pick that carries a content Uri is handled; every other result
        // is ignored.
        if (requestCode != Constant.AR_REQUEST_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        String imageBase64;
        try {
            // A missing or unreadable file raises IOException here, and the flow ends with a log
            // entry.
            InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
            // readAll closes the stream; NO_WRAP keeps the Base64 text on one line.
            imageBase64 = Base64.encodeToString(OutilTool.readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            sendLog("读取图片失败：" + e.getMessage());
            return;
        }
        platform.requestManager.uploadForumImg(imageBase64, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Expects a reply like {"status":true,"info":{"url":...}}. The URL is handed
                    // over only when a listener is registered, and as a quoted JSON string
                    // literal, e.g. abc becomes "abc".
                    if (json.getBoolean("status") && RyHalfScreenWebDialog.imagePickerListener != null) {
                        RyHalfScreenWebDialog.imagePickerListener.imagePickSuccess(JSONObject.quote(json.getJSONObject("info").getString("url")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(String content) {
                sendLog("上传图片失败：" + content);
            }

            @Override
            public void onRequestTimeout(String content) {
                sendLog("上传图片超时：" + content);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    public void onConfigurationChanged(Configuration configuration) { }

    public void onWindowFocusChanged(boolean hasFocus) { }
}
