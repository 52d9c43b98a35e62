/*
 * Connects the game to the Vivo union SDK: it initializes the SDK, signs the player in, takes
 * payments and handles exit. The init path reads the app id from manifest metadata, starts the
 * SDK, reports success at once, then reads channel info and sends init statistics after short
 * delays. Login needs the account callback that initSuccess registers, because the SDK answers
 * login only through it; that callback trades the Vivo credentials for a server session, which may
 * then be registered. Payment first creates an order on the server, then opens the Vivo pay
 * screen. The static LoginInfomayi token and uid, plus VIVO_OPEN_ID, hold the session that pay
 * reads and that exit and logout clear.
 */
package com.peltetra.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldano.common.GameInfo;
import com.peltetra.core.RequestCallBack;
import com.peltetra.means.OutilString;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.listener.TgQQvipListener;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;
import com.calleVik.view.RyBaseDialog;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSdkWan extends ZsPlatform {

    private Context mContext;
    /**
     * Set by the Vivo login callback and cleared on exit and on a Vivo logout. Each payment sends
     * it as the ext uid, so it stays empty until a Vivo login has completed.
     */
    private String VIVO_OPEN_ID = "";
    /**
     * Holds the integer metadata "vivo_app_id" as a string, for example 105 becomes "105". It is
     * null until initPlatform runs, and both initSdk and every VivoPayInfo read it.
     */
    private String VIVO_APP_ID;
    private RequestParams params;
    private LoginInfomayi mLoginInfo;
    private boolean isLoginAuto = false;
    /**
     * Holds the change-account mode from the last loginPlatform call; changeAccount1 passes
     * PLATFORM_SINGLE_CHANGE.
     */
    private int isChangeAccount = 1;
    private int payRatio = 10;

    /**
     * The context is cast to Activity for account registration, login and pay, so it must be an
     * Activity.
     */
    public VivoSdkWan(Context context, TgPlatFormListener tgPlatFormListener) {
        super(context, tgPlatFormListener);
        this.mContext = context;
    }

    @Override
    protected void initPlatform(TgPlatFormListener tgPlatFormListener, boolean isTemporary) {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent or not an int, so a wrong metadata
            // entry gives "0" and does not throw.
            VIVO_APP_ID = String.valueOf(appInfo.metaData.getInt("vivo_app_id"));
            LogUtil.v("zssdk", "VIVO Union App ID: " + VIVO_APP_ID);

            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setPassPrivacy(true);

            VivoUnionSDK.initSdk(mContext, VIVO_APP_ID, false, vivoConfigInfo);
            VivoUnionSDK.onPrivacyAgreed(mContext);

            BaseZHwanCore.sendLog("VIVO SDK 初始化完成");

            Bundle bundle = new Bundle();
            // Success goes to the game before the channel lookup, so the game does not wait on the
            // channel upload or the statistics calls below.
            initListener.InitCallback(OutilString.PLATFORM_SUCCESS, bundle);

            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                @Override
                public void onReadResult(final String channelInfo) {
                    BaseZHwanCore.sendLog("ChannelInfo: " + channelInfo);
                    // A Handler with no arguments posts to the looper of the thread that delivers
                    // the channel result, and runs the upload 3 seconds later. An empty channel
                    // string skips the upload and sends only the init statistics.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(channelInfo)) {
                                VivoRequestManager.getInstance().uploadAdChannelInfoV2Url(context, channelInfo, new RequestCallBack() {
                                    @Override
                                    public void onRequestSuccess(String content) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            // With status true, any info.adId is saved first, then
                                            // init and login statistics go out 5 seconds later.
                                            // With status false only init statistics go out. A
                                            // parse exception, an error or a timeout sends
                                            // neither.
                                            if (jsonObject.getBoolean("status")) {
                                                JSONObject infoObject = jsonObject.optJSONObject("info");
                                                if (infoObject != null) {
                                                    // optString gives "" when adId is absent, so an
                                                    // empty value is stored.
                                                    String adId = infoObject.optString("adId");
                                                    SPUtils.put(context, "adId", adId);
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        requestManager.statisticsInit(null, pdata, false);
                                                        requestManager.statisticsLoginInfo(null, pdata);
                                                    }
                                                }, 5000);
                                            } else {
                                                requestManager.statisticsInit(null, pdata, false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onRequestError(String content) {

                                    }

                                    @Override
                                    public void onRequestTimeout(String content) {

                                    }
                                });
                            }else{
                                requestManager.statisticsInit(null, pdata, false);
                            }
                        }
                    }, 3000);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("errorMessage", "初始化失败，APP ID 缺失");
            initListener.InitCallback(OutilString.PLATFORM_FAIL, bundle);
        }
    }


    @Override
    public void initSuccess(TgPlatFormListener tgPlatFormListener) {
        super.initSuccess(tgPlatFormListener);

        // Login results arrive only through this callback, so it must be registered before
        // loginPlatform calls VivoUnionSDK.login.
        VivoUnionSDK.registerAccountCallback((Activity) mContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, final String openid, String authToken) {
                BaseZHwanCore.sendLog("ViVo 登录成功");
                // The open id is stored before the server exchange. Later payments send it as the
                // ext uid.
                VIVO_OPEN_ID = openid;
                doGetUserInfoByCpClient(username, openid, authToken);
            }

            @Override
            public void onVivoAccountLogout(int msg) {
                BaseZHwanCore.sendLog("ViVo 退出登录");
                // Clearing the token makes pay refuse until the next successful login.
                LoginInfomayi.zhognshangToken = "";
                VIVO_OPEN_ID = "";
                initListener.LoginOutCallback(OutilString.PLATFORM_SUCCESS, new Bundle());
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancelled login is only logged, and the game gets no LoginCallback.
                BaseZHwanCore.sendLog("ViVo 取消登录");
            }
        });
    }

    @Override
    protected void loginPlatform(RequestParams params, LoginInfomayi loginInfomayi, int changeAccount) {
        upingData25g = false;
        // Kept for the server login request in doGetUserInfoByCpClient, and reused by
        // changeAccount1.
        mLoginInfo = loginInfomayi;

        isChangeAccount = changeAccount;

        // Returns at once. The outcome comes later through the account callback registered in
        // initSuccess.
        VivoUnionSDK.login((Activity) mContext);
    }

    /**
     * Exchanges the Vivo credentials for the platform session. An error or timeout reaches the game
     * as a failed login.
     */
    private void doGetUserInfoByCpClient(String username, final String openid, String authToken) {
        RequestParams params = new RequestParams();
        params.put("userName", username);
        // On success the open id goes on to doLoginCallback, which passes it to registration for
        // new accounts.
        requestManager.loginPlatformRequest(params, openid, authToken, "", mLoginInfo, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                doLoginCallback(content, openid);
            }

            @Override
            public void onRequestError(String content) {
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", "网络错误");
                initListener.LoginCallback(OutilString.PLATFORM_FAIL, bundle);
            }

            @Override
            public void onRequestTimeout(String content) {
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", "登录请求超时");
                initListener.LoginCallback(OutilString.PLATFORM_FAIL, bundle);
            }
        }, false);
    }

    private void doLoginCallback(String content, String openid) {
        // The login time is recorded before parsing, so failed responses update it too.
        GameInfo.getInstance().setLogintime2(System.currentTimeMillis());
        // Set just before the success callback, so a JSONException after it sends no second,
        // failing callback. Example: {"status":true,"info":{"token":"t","uid":"u"}} without
        // "is_new" reports success, then getInt throws. The catch sees answered true and stays
        // silent, so loginPower and the login statistics are skipped.
        boolean answered = false;
        try {
            // A malformed response or a missing field ends in the catch below, which reports a
            // failed login unless the game was already told of success.
            boolean status=new JSONObject(content).getBoolean("status");
            if(status){
                GameInfo.getInstance().setStatus("1");
                JSONObject json_info = new JSONObject(content).getJSONObject("info");
                // These static fields are the session that setPayMap and the token check in pay
                // read.
                LoginInfomayi.zhognshangToken = json_info.getString("token");
                LoginInfomayi.zhognshangUid = json_info.getString("uid");

                Bundle bundle=new Bundle();
                bundle.putString("uid",LoginInfomayi.zhognshangUid);
                bundle.putString("token",LoginInfomayi.zhognshangToken);

                BaseZHwanCore.sendLog("---------- VIVO 登录成功 ----------");

                GameInfo.getInstance().setOufo("多平台登陆成功"+content);

                answered = true;
                // The game gets the server token before registration runs. A successful
                // registration later replaces the token, uid and account.
                initListener.LoginCallback(OutilString.PLATFORM_SUCCESS, bundle);
                //新账号需要注册
                if(json_info.getInt("is_new")==1){
                    registerRyAccount(LoginInfomayi.zhognshangUid,LoginInfomayi.zhognshangToken,openid);
                }else{
                    loginPower(requestManager, context, pdata);
                }
                // Login statistics go out after either branch, but only on status true.
                requestManager.statisticsLoginInfo(null,pdata);
            }else{
                Bundle bundle=new Bundle();
                bundle.putString("errorMessage","登录失败");
                initListener.LoginCallback(OutilString.PLATFORM_FAIL, bundle);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (!answered) {
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", "登录失败");
                initListener.LoginCallback(OutilString.PLATFORM_FAIL, bundle);
            }
        }
    }

    /**
     * Registers a new server account. On status true it stores a map of status, flag, url and the
     * four info fields in GameInfo, saves the account and password to the stored user list, and
     * replaces the static account, uid and token. A missing key makes get or getString throw,
     * which lands in the catch. An error or a timeout leaves the login token in place and calls
     * nothing.
     */
    private void registerRyAccount(String uid, String token, String openid) {
        requestManager.regist(pdata, uid, openid, token, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                GameInfo.getInstance().setLogintime2(System.currentTimeMillis());
                GameInfo.getInstance().setLoginmemory2(OutilTool.getMemory(context));
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getBoolean("status")) {
                        GameInfo.getInstance().setStatus("1");
                        JSONObject infoObject = json.getJSONObject("info");
                        HashMap<String, Object> json_info = new HashMap<String, Object>();
                        json_info.put("uid", infoObject.get("uid"));
                        json_info.put("account", infoObject.get("account"));
                        json_info.put("password", infoObject.get("password"));
                        json_info.put("token", infoObject.get("token"));
                        HashMap<String, Object> json_status = new HashMap<String, Object>();
                        json_status.put("status", json.get("status"));
                        json_status.put("flag", json.get("flag"));
                        json_status.put("url", json.get("url"));
                        json_status.put("info", json_info);

                        GameInfo.getInstance().setOufo( OutilTool.mapToJson(json_status));
                        SPUtils.putUserToList(context,infoObject.getString("account"),
                                infoObject.getString("password"),true);
                        Bundle bundle=new Bundle();
                        bundle.putString("uid",infoObject.getString("uid"));
                        bundle.putString("token",infoObject.getString("token"));
                        LoginInfomayi.zhognshangAccount=infoObject.getString("account");
                        LoginInfomayi.zhognshangUid=infoObject.getString("uid");
                        LoginInfomayi.zhognshangToken=infoObject.getString("token");
                        // On success both logininfo and the loginPower call below run.
                        logininfo(requestManager, context, pdata);

                    }else{
                        GameInfo.getInstance().setStatus("0");
                        GameInfo.getInstance().setOufo(json.getString("info"));
                        // Clearing the token after a rejected registration makes later pay calls
                        // stop at the login check.
                        LoginInfomayi.zhognshangToken="";
                    }
                    // Runs after both outcomes. A malformed response counts as a failed
                    // registration.
                    loginPower(requestManager, context, pdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                    GameInfo.getInstance().setStatus("0");
                    LoginInfomayi.zhognshangToken = "";
                    loginPower(requestManager, context, pdata);
                }
            }

            @Override
            public void onRequestError(String content) {
            }

            @Override
            public void onRequestTimeout(String content) {
            }

        }, false);
    }

    @Override
    public void changeAccount1(Context context) {
        super.changeAccount1(context);

        isLoginAuto = false;
        upingData25g = false;
        loginPlatform(params, mLoginInfo, OutilString.PLATFORM_SINGLE_CHANGE);
    }


    @Override
    public void pay(Context context, HashMap<String, String> pmap) {
        // The token is empty before login, after exit, a Vivo logout and a failed registration. Pay
        // stops here without calling the server.
        if (LoginInfomayi.zhognshangToken.equals("")) {
            Toast.makeText(context, "请先登录账号", Toast.LENGTH_LONG).show();

            Bundle bundle = new Bundle();
            bundle.putString("errorMessage", "未登录");
            initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
            return;
        }
        // Writes the session and device fields into the caller's map, and the same map then
        // reaches the order request and doVivoPay.
        setPayMap(pmap);
        doVivoPurchase(pmap);
    }

    /**
     * Asks the server to create an order. Only status true with a non-empty "order" reaches
     * doVivoPay. assessKey and receive_url become "" when absent. A missing "status" reads as
     * false, and a missing "info" throws into the catch; both report a pay failure.
     */
    private void doVivoPurchase(final HashMap<String, String> pmap) {
        RequestParams params = new RequestParams();
        VivoRequestManager.getInstance().purchaseOrder(context, pmap, params, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                BaseZHwanCore.sendLog("下单 Response："+content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    boolean status = jsonObject.optBoolean("status");
                    if(status){
                        JSONObject infoObject = jsonObject.getJSONObject("info");
                        String orderId = infoObject.optString("order");
                        String assessKey = infoObject.optString("assessKey");
                        String receiveUrl = infoObject.optString("receive_url");

                        if (TextUtils.isEmpty(orderId)) {
                            BaseZHwanCore.sendLog("OrderId 为空");
                            Bundle bundle = new Bundle();
                            bundle.putString("errorMessage", "解析错误");
                            initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
                        } else {
                            // Passes the open id as it stands now, which is "" if no Vivo login
                            // has completed since start, exit or logout.
                            doVivoPay(orderId, VIVO_OPEN_ID, assessKey, receiveUrl, pmap);
                        }
                    }else {
                        BaseZHwanCore.sendLog("订单错误");
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMessage", "解析错误");
                        initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
                    }
                } catch (JSONException e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMessage", "解析错误");
                    initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(String content) {
                BaseZHwanCore.sendLog("网络错误"+content);
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", "网络错误");
                initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
            }

            @Override
            public void onRequestTimeout(String content) {
                BaseZHwanCore.sendLog("超时"+content);
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", "下单请求超时");
                initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
            }
        },false);

    }

    /**
     * money is in yuan, written as "30", "30.00" or "0.01".
     */
    private void doVivoPay(String orderId, String openId, String assessKey, String receiverUrl, HashMap<String, String> pmap) {
        BaseZHwanCore.sendLog("Pay Map: "+pmap.toString());
        // Rounding, not casting, gives the fen amount: "0.29" times 100 is 28.999999999999996,
        // which rounds to 29 where a cast gives 28, and "30.00" gives 3000. A null or non-numeric
        // money value throws from parseDouble, and nothing here catches it.
        String amount = pmap.get("money");
        // 元转分
        int counts = (int) Math.round(Double.parseDouble(amount) * 100);

        // goodName fills both the name and the description. The notify url and signature are the
        // ones the server returned with the order.
        VivoPayInfo info = new VivoPayInfo.Builder()//初始化builder
                .setAppId(VIVO_APP_ID)//应用ID
                .setCpOrderNo(orderId)//订单号
                .setProductName(pmap.get("goodName"))//商品名称
                .setProductDesc(pmap.get("goodName"))//商品描述
                .setOrderAmount(String.valueOf(counts))//单位分
                .setRoleLevel(pmap.get("roleLevel"))//角色等级
                .setRoleId(pmap.get("roleid"))//用户角色id
                .setRoleName(pmap.get("rolename"))//角色名称
                .setServerName(pmap.get("server"))//服务器名称
                .setExtUid(openId)  //CP方uid
                .setNotifyUrl(receiverUrl)//下单返回的订单结果通知地址
                .setVivoSignature(assessKey)//下单返回的签名
                .build();//生成支付信息对象
        // Result code 0 reports success, then confirms the Vivo transaction number. -1 reports a
        // cancel and shows a toast. -100 is only logged, so the game gets no pay callback. Any
        // other code reports failure.
        VivoUnionSDK.payV2((Activity) mContext, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                BaseZHwanCore.sendLog("支付结果 Response："+orderResultInfo.toString());
                Bundle bundle = new Bundle();
                if (i == 0) {//订单支付成功
                    bundle.putString("errorMessage", "充值完成");
                    initListener.payCallback(OutilString.PLATFORM_SUCCESS, bundle);
                    reportOrderComplete(orderResultInfo.getTransNo());
                    BaseZHwanCore.sendLog("sendCompleteOrderNotification: "+orderResultInfo.getTransNo());
                } else if (i == -1) {
                    bundle.putString("errorMessage", "取消支付");
                    initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
                    Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                    BaseZHwanCore.sendLog("取消支付");
                } else if (i == -100) {
                    BaseZHwanCore.sendLog("未知状态，请查询订单");
                }else {
                    bundle.putString("errorMessage", "充值失败");
                    initListener.payCallback(OutilString.PLATFORM_FAIL, bundle);
                    LogUtil.e("zssdk", "PAY ERROR: " + orderResultInfo.toString() + "  i=" + i);
                }
            }
        });
    }

    @Override
    public void exitGame(Context context) {
        BaseZHwanCore.sendLog("退出游戏");
        // Cancel reports a failed exit. Confirm sends offline statistics, then clears the token
        // and open id before reporting success, so pay refuses until the next login.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                BaseZHwanCore.sendLog("取消退出游戏");
                initListener.ExitCallback(OutilString.PLATFORM_FAIL, new Bundle());
            }

            @Override
            public void onExitConfirm() {
                requestManager.statisticsOnline(false, context);
                LoginInfomayi.zhognshangToken = "";
                VIVO_OPEN_ID = "";
                BaseZHwanCore.sendLog("调用退出游戏");
                initListener.ExitCallback(OutilString.PLATFORM_SUCCESS, new Bundle());
            }
        });
    }

    /*** 填充游戏支付信息**/
    private void setPayMap(HashMap<String, String> pmap) {
        // HashMap.put replaces any caller value under these keys. The package id goes in under
        // both "kpid" and "pkid", and token, account and uid come from the static session that
        // login or registration set.
        pmap.put("game", GameInfo.getInstance().getGameId());
        pmap.put("userIP", GameInfo.getInstance().getWifiIp());
        pmap.put("pid", GameInfo.getInstance().getPlatform());
        pmap.put("cid", GameInfo.getInstance().getChannel());
        pmap.put("areaid", GameInfo.getInstance().getArea());
        pmap.put("pdata", OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion()));
        pmap.put("aid", GameInfo.getInstance().getAdId());
        pmap.put("atype", GameInfo.getInstance().getAdType());
        pmap.put("token", LoginInfomayi.zhognshangToken);
        pmap.put("account", LoginInfomayi.zhognshangAccount);
        pmap.put("uid", LoginInfomayi.zhognshangUid);
        pmap.put("kpid", GameInfo.getInstance().getPkId());
        pmap.put("pkid", GameInfo.getInstance().getPkId());
        pmap.put("pcid", GameInfo.getInstance().getPcId());
        pmap.put("lid", GameInfo.getInstance().getLid());
        pmap.put("mac", GameInfo.getInstance().getMac());
        pmap.put("appid", GameInfo.getInstance().getAppId());
    }


    @Override
    public void tgpla_qq_members(HashMap<String, String> pmap, TgQQvipListener tgQQvipListener) {

    }

    /**
     * 向VIVO上报订单完成
     * @param orderNumber vivo交易号
     */
    private void reportOrderComplete(String orderNumber){
        // A null or empty transaction number reports nothing. Otherwise a one-element list goes to
        // the SDK.
        if(TextUtils.isEmpty(orderNumber)) return;
        List<String> list = new ArrayList<String>();
        list.add(orderNumber);
        VivoUnionSDK.reportOrderComplete(list, false);

    }
    @Override
    protected void game_more_realname_login(Bundle defaultlogin, int login_type) {
    }

    @Override
    protected void game_more_realname() {
    }
    @Override
    protected void payPlatform(RequestParams params, Context context, HashMap<String, String> pmap, JSONObject orderParam) {

    }

    @Override
    protected void chooseThirdLogin(String pid, Bundle defaultlogin, RyBaseDialog dialog) {

    }

    @Override
    protected void overTimePlatformDeal() {

    }

    @Override
    protected void polling_judge() {

    }
}
