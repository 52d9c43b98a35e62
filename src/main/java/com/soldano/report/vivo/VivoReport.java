/*
 * Reports role data to the vivo union SDK and to a platform log when a custom event names a role
 * creation, level change or game entry. All application, activity and splash lifecycle callbacks
 * are left empty, as are the register and pay events. That makes onCustomEvent the only entry
 * point that does work. The same five params keys feed both reports, and nothing here keeps state
 * between calls.
 */
package com.soldano.report.vivo;

import android.app.Activity;
import android.content.Context;

import com.soldano.report.Report;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.sdk.VivoRequestManager;
import com.peltetra.splash.SplashLifecycle;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

/**
 * <p>Description：VIVO渠道数据上报</p>
 *
 * 场景（均上报角色信息）：
 * <br>--------创建角色：createRoleInfo
 * <br>--------等级变化：postRoleLevel
 * <br>--------进入游戏：enterGameView
 */

public class VivoReport implements Report, SplashLifecycle {
    @Override
    public void onApplication(Context applicationContext) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onRegisterEvent(Context activity, HashMap<String, String> params) {

    }

    @Override
    public void onPayEvent(Context activity, HashMap<String, String> params) {

    }

    @Override
    public void onCustomEvent(Context context, String function, final HashMap<String, String> params) {
        // Logs every custom event before dispatch, including names the switch ignores; a null
        // params map throws here before any report is made.
        BaseZHwanCore.sendLog("CustomEvent: " + params.toString());
        // Switching on a String throws NullPointerException for a null function; any name other
        // than the three cases falls through and nothing is reported.
        switch (function) {
            case "createRoleInfo": //创建角色
            case "postRoleLevel": //角色等级变化
            case "enterGameView":
                // All three events share this branch; a key absent from params passes null into
                // the role info rather than failing.
                VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(params.get("roleId"), params.get("roleLevel"), params.get("roleName"), params.get("serverId"), params.get("serverName"));
                VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
                // A fresh map copies only the five role fields, so extra keys in params never
                // reach the platform log.
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("roleId", params.get("roleId"));
                reportParams.put("roleLevel", params.get("roleLevel"));
                reportParams.put("roleName", params.get("roleName"));
                reportParams.put("serverId", params.get("serverId"));
                reportParams.put("serverName", params.get("serverName"));
                VivoRequestManager.getInstance().sendPlatformLog(context, "reportRoleInfo", reportParams);
                break;
        }
    }

    @Override
    public void onSplashCreate(Activity activity) {

    }

    @Override
    public void onSplashStart(Activity activity) {

    }

    @Override
    public void onSplashResume(Activity activity) {

    }

    @Override
    public void onSplashPause(Activity activity) {

    }

    @Override
    public void onSplashStop(Activity activity) {

    }

    @Override
    public void onSplashDestroy(Activity activity) {

    }

    @Override
    public void onSplashRestart(Activity activity) {

    }

    @Override
    public void onSplashInit(Activity object) {

    }

}
