package com.peltetra.msdk.api.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calleVik.view.RyBaseDialog;
import com.peltetra.core.RequestManager;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.listener.TgQQvipListener;
import com.peltetra.msdk.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// TODO(H4)
public abstract class ZsPlatform {
    public static String pdata = "";
    public static boolean is_enter_gameview = false;
    public static boolean isonlienPal = false;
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

    public ZsPlatform(Context context, TgPlatFormListener initListener) {
        this.context = context;
        this.initListener = initListener;
    }

    /** 启动渠道：initPaltform，然后 initSuccess */
    public void startPlatform() { }

    protected abstract void initPaltform(TgPlatFormListener tgPlatFormListener, boolean isTemporary);

    protected abstract void loginPaltform(RequestParams params, LoginInfomayi loginInfomayi, int ChangeAccount);

    public abstract void pay(Context context, HashMap<String, String> pmap);

    public abstract void tgpla_qq_members(HashMap<String, String> pmap, TgQQvipListener tgQQvipListener);

    protected abstract void game_more_realname_login(Bundle defaultlogin, int login_type);

    protected abstract void game_more_realname();

    protected abstract void payPaltform(RequestParams params, Context context, HashMap<String, String> pmap, JSONObject orderParam);

    protected abstract void chooseThirdLogin(String pid, Bundle defaultlogin, RyBaseDialog dialog);

    protected abstract void overTimePlatfromDeal();

    protected abstract void polling_judge();

    public void initSuccess(TgPlatFormListener tgPlatFormListener) { }

    public void login(Context context) { }

    public void changeAccount1(Context context) { }

    public void exitGame(Context context) { }

    public void loginCallBack(boolean isChange, Bundle bundle) { }

    public void logininfo(RequestManager requestManager, Context context, String pdata) { }

    public void loginPower(RequestManager requestManager, Context context, String pdata) { }
}
