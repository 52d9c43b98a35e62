// Stand-in for the phone-number one-key sign-in SDK: answers synchronously through its listener;
// the environment is unavailable (600008) unless a test sets a token, then 600024, 600001, 600000.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private static String availableToken;
    private static boolean loginPageQuit;
    private TokenResultListener listener;
    private String authSDKInfo;
    private final PnsReporter reporter = new PnsReporter();

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        if (listener == null) return;
        if (availableToken == null) {
            listener.onTokenFailed(ret("600008", "环境不可用", null));
        } else {
            listener.onTokenSuccess(ret("600024", "终端支持认证", null));
        }
    }

    /**
     * No page is shown and no tap is awaited in this stub, so 600001 and 600000 arrive back to
     * back, unlike the library, whose token comes only after the user confirms on its
     * authorization page.
     */
    public void getLoginToken(Context context, int timeout) {
        if (listener == null) return;
        if (availableToken == null) {
            listener.onTokenFailed(ret("600008", "环境不可用", null));
            return;
        }
        String token = availableToken;
        listener.onTokenSuccess(ret("600001", "唤起授权页成功", null));
        if (listener != null) listener.onTokenSuccess(ret("600000", "获取token成功", token));
    }

    /**
     * Only a flag is set here, while the library closes its authorization page.
     */
    public void quitLoginPage() {
        loginPageQuit = true;
    }

    private static String ret(String code, String msg, String token) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("token", token);
        return new Gson().toJson(map);
    }

    // 以下供测试使用
    public static void setAvailableToken(String token) { availableToken = token; }
    public static boolean isLoginPageQuit() { return loginPageQuit; }

    public static void reset() {
        instance = null;
        availableToken = null;
        loginPageQuit = false;
    }
}
