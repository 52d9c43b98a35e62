// Stand-in for the aggregator host SDK's plugin base class: the channel plug-in implements the abstract calls; the rest default to nothing.
package com.hzwx.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.listener.InitCallback;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.listener.LogoutCallback;
import com.hzwx.fx.sdk.core.listener.PayResultListener;

/**
 * The abstract calls cover application and activity setup, login with its callback, user info,
 * payment, role reports, exit, logout and the activity lifecycle from create to destroy, and a
 * concrete subclass must supply each of them.
 */
public abstract class AbstractPlatformInterface {
    public abstract void initApplication(Application application);

    public abstract void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback);

    public abstract void setLoginCallback(LoginCallback loginCallback);

    public abstract void login(Activity activity);

    public abstract void initUserInfo(Activity activity, String extendedData, String userId, String userName);

    public abstract void pay(Activity activity, PlatformPayParams payParams, PayResultListener listener);

    public abstract void reportedData(Report report, RoleMessage roleMessage);

    public abstract void exitApp(Activity activity);

    public abstract void logout(boolean isDirectLogout);

    public abstract void onCreate(Activity activity, Bundle bundle);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public void setLogoutCallback(LogoutCallback logoutCallback) {
    }

    public void switchingAccount(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onBackPressed(Activity activity) {
    }
}
