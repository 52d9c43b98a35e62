/*
 * Abstract base for a channel platform. The constructor builds one RequestManager and a
 * ZsPlatformPlugin that shares it and keeps a reference back to this platform. Subclasses supply
 * the init, login, payment and real-name steps, while the base handles start-up order, session
 * teardown, result callbacks and the age lookup. Static fields hold state shared by every
 * instance, such as the online-timing flag and the open SDK dialogs.
 */
package com.peltetra.msdk.api.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calleVik.view.RyBaseDialog;
import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilString;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.listener.TgQQvipListener;
import com.peltetra.msdk.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ZsPlatform {
    public static String pdata = "";
    public static boolean is_enter_gameview = false;
    /**
     * Guards endSession so the stop-timing report is sent only once per timing run.
     */
    public static boolean isOnlineTiming = false;
    public static boolean openVipUrl = false;
    public static String vipUrl;
    /** 实名弹窗不可关闭 */
    public static boolean realNameLimit = false;
    /** 正在显示的 SDK 弹窗 */
    public static List<Dialog> dialogs = new ArrayList<>();

    public Context context;
    public TgPlatFormListener initListener;
    public RequestManager requestManager;
    public ZsPlatformPlugin zsPlatformPlugin;
    public boolean upingData25g = false;

    // 不调用可被子类重写的方法：子类的字段此时尚未赋值
    public ZsPlatform(Context context, TgPlatFormListener initListener) {
        this.context = context;
        this.initListener = initListener;
        this.requestManager = new RequestManager(context);
        this.zsPlatformPlugin = new ZsPlatformPlugin(requestManager, context, initListener, this);
    }

    /** 启动渠道：initPlatform，然后 initSuccess */
    public void startPlatform() {
        // initPlatform runs with isTemporary false before initSuccess, which here only logs.
        initPlatform(initListener, false);
        initSuccess(initListener);
    }

    protected abstract void initPlatform(TgPlatFormListener tgPlatFormListener, boolean isTemporary);

    protected abstract void loginPlatform(RequestParams params, LoginInfomayi loginInfomayi, int changeAccount);

    public abstract void pay(Context context, HashMap<String, String> pmap);

    public abstract void tgpla_qq_members(HashMap<String, String> pmap, TgQQvipListener tgQQvipListener);

    protected abstract void game_more_realname_login(Bundle defaultlogin, int login_type);

    protected abstract void game_more_realname();

    protected abstract void payPlatform(RequestParams params, Context context, HashMap<String, String> pmap, JSONObject orderParam);

    protected abstract void chooseThirdLogin(String pid, Bundle defaultlogin, RyBaseDialog dialog);

    protected abstract void overTimePlatformDeal();

    protected abstract void polling_judge();

    public void initSuccess(TgPlatFormListener tgPlatFormListener) {
        BaseZHwanCore.sendLog("初始化成功");
    }

    public void login(Context context) {
        // Each login starts from fresh request params and a fresh session object, in single-login
        // mode.
        loginPlatform(new RequestParams(), new LoginInfomayi(), OutilString.PLATFORM_SINGLE_LOGIN);
    }

    public void changeAccount1(Context context) {
        // In this base class, switching account only ends the current session.
        endSession(context);
    }

    /** 结束当前会话：停止在线计时，清空登录信息 */
    public void endSession(Context context) {
        // Because the flag is cleared before the request, a second endSession does not report
        // again.
        if (isOnlineTiming) {
            isOnlineTiming = false;
            requestManager.statisticsOnline(false, context);
        }
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        LoginInfomayi.zhognshangAccount = "";
        // Resetting age to -1 makes hasCertified false until a new age lookup succeeds.
        LoginInfomayi.age = -1;
    }

    public void exitGame(Context context) {
        zsPlatformPlugin.exitGameSuccess();
    }

    public void loginCallBack(boolean isChange, Bundle bundle) {
        // isChange picks which game callback fires; both report success.
        if (isChange) {
            initListener.ChangeAccountCallback(OutilString.PLATFORM_SUCCESS, bundle);
        } else {
            initListener.LoginCallback(OutilString.PLATFORM_SUCCESS, bundle);
        }
    }

    public void logininfo(RequestManager requestManager, Context context, String pdata) {
        // Passes null as the first argument together with the pdata argument, not the static field
        // of the same name.
        requestManager.statisticsLoginInfo(null, pdata);
    }

    public void loginPower(RequestManager requestManager, Context context, String pdata) {
        requestManager.getUserAge(new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getBoolean("status")) {
                        // Only a reply with status true updates age; a missing info or age key
                        // ends in the catch and leaves age unchanged.
                        LoginInfomayi.age = json.getJSONObject("info").getInt("age");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(String content) {
                // Errors and timeouts are only logged, so age keeps its previous value, which is
                // -1 after endSession.
                BaseZHwanCore.sendLog("获取年龄失败：" + content);
            }

            @Override
            public void onRequestTimeout(String content) {
                BaseZHwanCore.sendLog("获取年龄超时：" + content);
            }
        });
    }
}
