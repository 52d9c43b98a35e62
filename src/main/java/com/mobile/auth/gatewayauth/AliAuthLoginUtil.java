/*
 * Runs a one-tap phone-number login and falls back to the account login dialog whenever it cannot
 * be used. doAliAuthLogin checks the device, pending dialogs and the last user's login type, then
 * fetches SDK info from the server by package name. It configures PhoneNumberAuthHelper and starts
 * an environment check whose results drive the token listener. A token is exchanged for uid and
 * token through requestManager and handed to zsPlatform.loginCallBack. Every failure path ends in
 * showTraditionalLoginDialog, whose listener forwards dialog logins to the same loginCallBack.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;
import com.soldano.common.MultiConfigHelper;
import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilString;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.ConversionMonitor;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.UserInfo;
import com.peltetra.msdk.api.listener.RealNameSingleListener;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.utils.LogUtil;
import com.peltetra.utils.SimulatorCheckUtil;
import com.calleVik.view.RyBaseDialog;
import com.calleVik.view.RyTraditionalLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single enum constant, so the helper field below is shared by every call.
 */
public enum  AliAuthLoginUtil {
    INSTANCE;

    /**
     * Assigned inside the key request's success callback and read by the token listener; a later
     * call replaces it.
     */
    PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * Returns before any network work when the device cannot dial, when dialogs are pending or
     * when the last user used login type 1 or 2. Otherwise the outcome arrives asynchronously
     * through the callbacks below.
     */
    public void doAliAuthLogin(final Context context, final TgPlatFormListener initListener, final RequestManager requestManager, final int enterType, final ZsPlatform zsPlatform, final boolean fromDialog){
        if (!SimulatorCheckUtil.canDial(context)) {
            LogUtil.d("doAliAuthLogin canDial false");
            showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
            return;
        }
        // Other dialogs are still open: retry later
        if (!ZsPlatform.dialogs.isEmpty()) {
            // Each retry re-runs the whole method after 3000 ms on the main thread, including the
            // dial check, and keeps rescheduling while ZsPlatform.dialogs is non-empty.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("doAliAuthLogin try again");
                    doAliAuthLogin(context, initListener, requestManager, enterType, zsPlatform, fromDialog);
                }
            }, 3000);
            return;
        }
        // Calls coming from a dialog skip the last-user check, so they always try one-tap login.
        if (!fromDialog){
            UserInfo userInfo = SPUtils.getLastUser(context);
            LogUtil.e("lastUser  ali  "+userInfo);
            // For example, a stored login type of "2" opens the account dialog with isAuto set to
            // true instead of one-tap login.
            if (userInfo.getLoginType().equals("1") || userInfo.getLoginType().equals("2")) {
                showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, true, requestManager);
                return;
            }
        }


        // A missing property yields "", which takes the else branch and shows the dialog at once.
        final String packageName = MultiConfigHelper.getMultiFile(context).getProperty("phone_auth_package", "");
        if (!TextUtils.isEmpty(packageName)){
            LogUtil.d("一键登录包名："+packageName);
            requestManager.getAliPhoneAuthKey(packageName, new RequestCallBack() {
                @Override
                public void onRequestSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String info = jsonObject.optString("info");
                        if (!TextUtils.isEmpty(info)) {
                            // The same wrapper is passed to getInstance and to getLoginToken, so
                            // both calls run under the configured package name.
                            AliContextWrapper aliContextWrapper = new AliContextWrapper(context, packageName);
                            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(aliContextWrapper, new TokenResultListener() {
                                @Override
                                public void onTokenSuccess(String s) {
                                    LogUtil.d("zss", "本机号码一键登录 TokenResultListener: " + TokenRet.fromJson(s).getCode());
                                    TokenRet tokenRet = TokenRet.fromJson(s);
                                    // checkEnvAvailable(1) reports back through this listener.
                                    // 600024 then asks for the token with a 5000 ms timeout,
                                    // 600001 records event 1002, and 600000 closes the login page and
                                    // logs in with the token (the account dialog if that fails).
                                    if ("600024".equals(tokenRet.getCode())) {
                                        LogUtil.d("zss", "支持使用本机号码一键登录");
                                        mPhoneNumberAuthHelper.getLoginToken(aliContextWrapper, 5000);
                                    } else if ("600001".equals(tokenRet.getCode())) {
                                        LogUtil.d("zss", "唤起授权页成功");
                                        ConversionMonitor.INSTANCE.recordEvent(context, "", 1002);
                                    } else if ("600000".equals(tokenRet.getCode())) {
                                        //终于拿到Token字符串
                                        LogUtil.d("zss", "获取token成功");
                                        LogUtil.d("zss", "Token received: " + !TextUtils.isEmpty(tokenRet.getToken()));
                                        // The login page is closed before the server exchange, so
                                        // the fallback dialog in the callbacks below opens without
                                        // it.
                                        mPhoneNumberAuthHelper.quitLoginPage();
                                        // Detaches this listener so no further token results reach
                                        // it after the token has been taken.
                                        mPhoneNumberAuthHelper.setAuthListener(null);
                                        requestManager.phoneAuthLogin(tokenRet.getToken(), new RequestCallBack() {
                                            @Override
                                            public void onRequestSuccess(String result) {
                                                try {
                                                    JSONObject loginObject = new JSONObject(result);
                                                    // A missing "status" key throws JSONException, which
                                                    // lands in the catch and then reaches the dialog at
                                                    // the end of this method. A false status also falls
                                                    // through to that dialog.
                                                    if (loginObject.getBoolean("status")) {
                                                        JSONObject infoObject = loginObject.getJSONObject("info");
                                                        // If a later key such as "account" is missing, uid
                                                        // and token are already stored on LoginInfomayi even
                                                        // though the dialog is shown.
                                                        LoginInfomayi.zhognshangUid = infoObject.getString("uid");
                                                        LoginInfomayi.zhognshangToken = infoObject.getString("token");
                                                        LoginInfomayi.zhognshangAccount = infoObject.getString("account");
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("uid", LoginInfomayi.zhognshangUid);
                                                        bundle.putString("token", LoginInfomayi.zhognshangToken);
                                                        // The "more than single login" flag is taken from
                                                        // enterType here, while the dialog listener takes it
                                                        // from the callback code.
                                                        zsPlatform.loginCallBack(enterType != OutilString.PLATFORM_SINGLE_LOGIN, bundle);
                                                        return;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Reached only when the response was not a
                                                // successful login, because the success branch
                                                // returns.
                                                showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
                                            }

                                            @Override
                                            public void onRequestError(String errorResponse) {
                                                showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
                                            }

                                            @Override
                                            public void onRequestTimeout(String timeoutResponse) {
                                                showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onTokenFailed(String s) {
                                    LogUtil.e("****** onTokenFail:" + s);
                                    TokenRet tokenRet = TokenRet.fromJson(s);
                                    // Only failure code 700000 opens the dialog with isAuto true;
                                    // any other failure code gives false.
                                    boolean isAuto = "700000".equals(tokenRet.getCode());
                                    showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, isAuto, requestManager);
                                }
                            });
                            // The helper gets the server-provided info and enables logging before
                            // checkEnvAvailable starts the listener chain above.
                            mPhoneNumberAuthHelper.setAuthSDKInfo(info);
                            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);//设置日志开关
                            mPhoneNumberAuthHelper.checkEnvAvailable(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
                @Override
                public void onRequestError(String s) {
                    showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
                }
                @Override
                public void onRequestTimeout(String s) {
                    showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
                }
            });
        } else {
            LogUtil.d("没有一键登录参数，使用普通登录");
            showTraditionalLoginDialog(context, initListener, enterType, zsPlatform, false, requestManager);
        }
        // Set right after the key request is started, or after the dialog is shown when no package
        // is configured, and before any callback runs. The early returns above skip it; a delayed
        // retry sets it when it runs.
        BaseZHwanCore.count = 2;
    }


    /**
     * Builds a listener that reports dialog logins and opens a new dialog each time; nothing here
     * closes an earlier one.
     */
    private void showTraditionalLoginDialog(Context context, TgPlatFormListener initListener, int enterType, ZsPlatform zsPlatform, boolean isAuto, RequestManager requestManager){
        RealNameSingleListener realNameSingleListener = new RealNameSingleListener() {
            @Override
            public void onCallback_sucees(int code, Bundle bundle) {
                LogUtil.e("zss","onCallback_sucees, Code: " + code + "    Bundle: " + bundle);
                // Records event 1006 with the uid from the dialog's bundle before forwarding that
                // bundle unchanged.
                ConversionMonitor.INSTANCE.recordEvent(context, bundle.getString("uid"), 1006);
                // The flag compares the callback's code, not enterType, with
                // PLATFORM_SINGLE_LOGIN.
                zsPlatform.loginCallBack(code != OutilString.PLATFORM_SINGLE_LOGIN, bundle);
            }

            @Override
            public void onCallback_fail(int code, Bundle bundle) {
                // Failures are only logged; nothing is forwarded to zsPlatform.
                LogUtil.e("zss","onCallback_fail");
            }

            @Override
            public void onCallbackThirdLogin(int code, Bundle bundle, RyBaseDialog dialog) {
                // Third-party login results are only logged, and the dialog argument is left
                // untouched.
                LogUtil.e("zss","onCallback_fail");
            }
        };

        RyTraditionalLoginDialog traditionalLoginDialog = new RyTraditionalLoginDialog(context, initListener, requestManager, enterType, zsPlatform, isAuto, realNameSingleListener);
        traditionalLoginDialog.show();
    }

}
