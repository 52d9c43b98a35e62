/*
 * Connects game lifecycle events to the SDK's reporting, online-time tracking and promotion
 * requests. The constructor starts an asynchronous IP lookup; each of its outcomes sets the wifi
 * IP, builds the shared ZsPlatform.pdata payload that later reports pass along, and sends the init
 * report unless initBySplash is set. Online-time tracking uses the static
 * ZsPlatform.isOnlineTiming flag. onResume, loginServer, initRedPacket and entryGameView set it
 * and send statisticsOnline(true) only when it is false; onStop clears it and sends
 * statisticsOnline(false) only when it is true. Entering a server or the game view also fetches
 * red packet benefit info, VIP float info and the manual VIP URL, and the red packet path may join
 * a benefit and open a reward dialog for certified players.
 */
package com.peltetra.msdk.api.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.soldano.common.DialogHelper;
import com.soldano.common.GameInfo;
import com.soldano.common.MultiConfigHelper;
import com.google.gson.Gson;
import com.soldano.entity.VipFloatEntity;
import com.soldano.report.ZsReport;
import com.soldano.report.db.TestLogDatabaseHelper;
import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.core.floatview.view.FloatMenuView;
import com.peltetra.db.ConversionEventBean;
import com.peltetra.db.ConversionEventDao;
import com.peltetra.means.HeartbeatService;
import com.peltetra.means.OutilString;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.RedPacketBenefitsData;
import com.peltetra.msdk.api.listener.RealNameSingleListener;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;
import com.peltetra.utils.ToastUtils;
import com.calleVik.view.RyBaseDialog;
import com.calleVik.view.com.RyRedPacketDialog;
import com.calleVik.view.com.RyUserInfoRealNameDialog;
import com.calleVik.view.com.dialog.RySdkNetworkErrorDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要做上报相关的接口
 */
public class ZsPlatformPlugin {

    /**
     * Used only by the real-name dialog's success callback, to hand the login result back through
     * loginCallBack.
     */
    private ZsPlatform zsPlatform;
    public Context context;
    public RequestManager requestManager;
    /**
     * Static, so it is shared by every instance; when true, every IP-lookup outcome skips
     * statisticsInit but still builds pdata and sends any stored error log.
     */
    public static boolean initBySplash = false;
    /**
     * Receives ExitCallback from exitGameSuccess.
     */
    public TgPlatFormListener initListener;
    public ZsPlatformPlugin(RequestManager requestManager, Context context,
                            TgPlatFormListener initListener, ZsPlatform zsPlatform) {
        this.requestManager = requestManager;
        this.context = context;
        this.initListener = initListener;
        this.zsPlatform = zsPlatform;
        // The lookup is asynchronous, so ZsPlatform.pdata and the wifi IP are not set by this
        // method when the constructor returns; they are set later by a request callback.
        initializeIp();
        //请求新版海报弹框信息
        DialogHelper.getInstance().showNewPicturePosterDialog(requestManager, context, 0,false);
        // Platform "1" records an activation conversion event (code 1001) in the local event table
        // with an empty uid; other platforms only log.
        if(GameInfo.getInstance().getPlatform().equals("1")){
            LogUtil.d("调用单平台初始化");
            //插入激活事件表
            ConversionEventBean eventBean = new ConversionEventBean();
            eventBean.setUid("");
            eventBean.setEvent(1001);
            // The timestamp is stored in whole seconds, e.g. 1700000000123 ms becomes
            // "1700000000".
            eventBean.setTime(String.valueOf(System.currentTimeMillis() / 1000L));
            new ConversionEventDao(context).insertEventData(eventBean);
        }else{
            LogUtil.d("调用多平台初始化");
        }
    }

    /**
     * Fills the caller's map in place; a key that is already present with any of these names is
     * overwritten. The token, account and uid come from the static LoginInfomayi fields, so after
     * exitGameSuccess they are empty strings.
     */
    public void payMapSet(HashMap<String, String> payMap){
        payMap.put("game",GameInfo.getInstance().getGameId());
        payMap.put("userIP",GameInfo.getInstance().getWifiIp());
        payMap.put("pid",GameInfo.getInstance().getPlatform());
        payMap.put("cid",GameInfo.getInstance().getChannel());
        payMap.put("areaid",GameInfo.getInstance().getArea());
        // Builds a fresh common-info string from the current wifi IP instead of reading
        // ZsPlatform.pdata, so it reflects whatever IP the lookup has stored so far.
        payMap.put("pdata", OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion()));
        payMap.put("aid",GameInfo.getInstance().getAdId());
        payMap.put("atype",GameInfo.getInstance().getAdType());
        payMap.put("token",LoginInfomayi.zhognshangToken);
        payMap.put("account", LoginInfomayi.zhognshangAccount);
        payMap.put("uid", LoginInfomayi.zhognshangUid);
        payMap.put("pkid",GameInfo.getInstance().getPkId());
        payMap.put("pcid",GameInfo.getInstance().getPcId());
        payMap.put("lid",GameInfo.getInstance().getLid());
        payMap.put("mac",GameInfo.getInstance().getMac());
    }

    /**
     * 退出
     */
    public void exitGameSuccess() {
        // Resets the game-view, timing and VIP flags first, so that a later onResume cannot
        // restart timing until the player enters a game again.
        ZsPlatform.is_enter_gameview = false;
        ZsPlatform.isOnlineTiming = false;
        ZsPlatform.openVipUrl = false;
        ZsPlatform.vipUrl = null;
        // The stop report is sent whether or not timing was active. onStop, by contrast, sends it
        // only when the flag is set.
        requestManager.statisticsOnline(false, context);
        // Clearing the token also keeps onResume from restarting timing, because its first
        // condition is a non-empty token; the age is reset to -1.
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        LoginInfomayi.zhognshangAccount = "";
        LoginInfomayi.age = -1;
        HashMap<String, String> map = new HashMap<>();
        map.put("exit", "exit");
        ZsReport.getInstance().onCustomEvent(context, "ExitApp", map);
        // The exit result is reported with PLATFORM_SUCCESS and an empty Bundle, after the ExitApp
        // custom event has been sent.
        initListener.ExitCallback(
                OutilString.PLATFORM_SUCCESS,
                new Bundle());

    }

    /**
     * 启动游戏
     */
    public void onResume() {
        //游戏从后台回到前台，重新开启在线时长上报
        if (!TextUtils.isEmpty(LoginInfomayi.zhognshangToken) && GameInfo.getInstance() != null && !GameInfo.getInstance().getServer().equals("0")
                && ZsPlatform.is_enter_gameview && !"".equals(GameInfo.getInstance().getServer())
                && !ZsPlatform.isOnlineTiming) {
            //在线时长统计从后台回到前台重新开启计时
            LogUtil.d("**********************************//////sss369");
            // Timing restarts only when every condition holds. For example, with token set, server
            // "12", is_enter_gameview true and timing false, the flag becomes true and a start
            // report is sent; with server "0" or "" nothing is sent.
            ZsPlatform.isOnlineTiming = true;
            requestManager.statisticsOnline(true, context);
        }
        //保活onResume中启动服务和绑定服务
        if (!HeartbeatService.isRunning(context)) {
            // The heartbeat service is both started and bound when it is not already running; the
            // intent targets the application context.
            Intent intent = new Intent(context.getApplicationContext(), HeartbeatService.class);
            // Setting the package limits the intent to this app's own package.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }
            };
            // BIND_AUTO_CREATE creates the service for the binding if it is not already alive; the
            // connection's callbacks do nothing with the binder.
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 暂停游戏
     */
    public void onStop() {
        //游戏从前台进入后台，停止在线时长上报
        if (ZsPlatform.isOnlineTiming) {
            //在线时长统计从前台回到后台停止计时，等待下次回到前台继续计时
            ZsPlatform.isOnlineTiming = false;
            // Because the flag is checked and cleared first, repeated onStop calls send a single
            // stop report until timing is started again.
            requestManager.statisticsOnline(false, context);
        }
    }

    /**
     * 暂停游戏
     */
    public void onPause() {

    }



    /**
     * 进入游戏区服后,在游戏界面
     */
    public void loginServer() {
        // Timing starts here only when it is not already running; the server value is checked
        // inside that branch.
        if (GameInfo.getInstance() != null && !ZsPlatform.isOnlineTiming) {
            //有server端，在线时长统计开启

            if (GameInfo.getInstance().getServer().equals("")) {
                // An empty server string throws before the login-entry report and the red packet
                // and VIP requests, so none of them run. When timing is already active this check
                // is skipped.
                throw new NullPointerException("游戏 Server 为空，统计功能受到影响");
            }

            // Server "0" skips timing but still lets the reports and requests below run. For
            // example, server "0" gives no start report but statisticsLoginEntry is still sent.
            if (!GameInfo.getInstance().getServer().equals("0")) {
                ZsPlatform.isOnlineTiming = true;
                requestManager.statisticsOnline(true, context);
            }

        }
        // Sent with no callback and the shared pdata, whichever way the timing branch went.
        requestManager.statisticsLoginEntry(null, ZsPlatform.pdata);
        initRedPacketBenefits();//获取红包信息
        initVipSdkInfo();
        getManualVip();
    }

    /**
     * 进入游戏区服后,在游戏界面
     */
    public void initRedPacket() {
        // Unlike loginServer, timing starts here without checking the server value. This path also
        // sends no login-entry report and does not fetch VIP float info.
        if (GameInfo.getInstance() != null && !ZsPlatform.isOnlineTiming) {
            //有server端，在线时长统计开启
            ZsPlatform.isOnlineTiming = true;
            requestManager.statisticsOnline(true, context);
        }
        initRedPacketBenefits();//获取红包信息
        getManualVip();
    }

    /**
     * 创建角色
     */
    public void createRoleInfo() {
        // This and the next two report methods each send one statistics request with the shared
        // pdata and no callback.
        requestManager.statisticsCreateRole(null, ZsPlatform.pdata);
    }

    /**
     * 初始等级
     */
    public void postRoleLevel() {
        requestManager.StatisticsLevel(null, ZsPlatform.pdata);
    }


    /**
     * 登录之后
     */
    public void loginServerBefore() {
        requestManager.statisticsLoginEntryBefore(null, ZsPlatform.pdata);
    }

    /**
     * 进入游戏界面
     */
    public void entryGameView() {
        //获取等级不为空
        if (!GameInfo.getInstance().getRoleLevel().equals("")) {
            // Timing is considered only when a role level is set. With level "" the whole block is
            // skipped, so the empty-server exception cannot fire on that path.
            if (!ZsPlatform.isOnlineTiming) {
                //进入服务器，在线时长统计开启
                if (GameInfo.getInstance().getServer().equals("")) {
                    throw new NullPointerException("游戏 Server 为空，统计功能受到影响");
                }
                // Timing is skipped when server or level is "0"; it starts only if both are
                // non-zero.
                if (!GameInfo.getInstance().getServer().equals("0") && !GameInfo.getInstance().getRoleLevel().equals("0")) {
                    ZsPlatform.isOnlineTiming = true;
                    requestManager.statisticsOnline(true, context);
                }
            }
        }

        // The game-view report and the request calls below run regardless of the timing outcome.
        requestManager.statisticsLogingame_view(null, ZsPlatform.pdata);
        //请求新版海报弹窗信息
        DialogHelper.getInstance().showNewPicturePosterDialog(requestManager, context, 2,false);

        initRedPacketBenefits();//获取红包信息
        initVipSdkInfo();
        getManualVip();
        /*
          上传测试打点
         */
        if (GameInfo.getInstance() != null) {
            // Test event logs are either discarded or uploaded, depending on the package type.
            LogUtil.d("===zss===", "packtype=" + GameInfo.getInstance().getPackType());
            // Opens TEST_LOG.db (schema version 1) on each call and closes it after the branch
            // below.
            SQLiteDatabase mDatabase = new TestLogDatabaseHelper(context, "TEST_LOG.db", null, 1).getWritableDatabase();
            // A release package deletes only the rows whose PACK_TYPE equals the release type. Any
            // other type uploads the params queried for that pack type, game id and pk id.
            if (GameInfo.getInstance().getPackType() == TestLogDatabaseHelper.PACK_TYPE_RELEASE) {
                mDatabase.delete("TEST_LOG", "PACK_TYPE = ?", new String[]{String.valueOf(GameInfo.getInstance().getPackType())});
                LogUtil.d("无需上传，清空测试数据");
            } else {
                requestManager.uploadTestLogDataTrack(TestLogDatabaseHelper.queryTestLogParams(context, GameInfo.getInstance().getPackType(), GameInfo.getInstance().getGameId(), GameInfo.getInstance().getPkId()));
                LogUtil.d("上传测试埋点……");
            }
            mDatabase.close();
        }
    }

    /**
     * 获取用户VIP信息
     */
    public void initVipSdkInfo(){
        // The VIP response is cached under "vip_float_entity", and the float icon is refreshed two
        // seconds later.
        requestManager.getVIPSdkInfo(new RequestCallBack() {
            @Override
            public void onRequestSuccess(String response) {
                try{
                    // Gson maps the raw response onto VipFloatEntity; a malformed body throws and
                    // is caught below.
                    VipFloatEntity vipFloatEntity = new Gson().fromJson(response, VipFloatEntity.class);
                    VipFloatEntity cacheVipFloatEntity  = SPUtils.get(context,"vip_float_entity", VipFloatEntity.class);
                    // The cache is reused only when the info id and the owner uid both match. For
                    // example, cached id "5" for uid "u1" with a response id "5" while "u1" is
                    // logged in just refreshes the start time. If "u2" is logged in, the cache is
                    // replaced with the new entity stamped with "u2".
                    if(cacheVipFloatEntity != null && vipFloatEntity.getInfo().getId().equals(cacheVipFloatEntity.getInfo().getId())
                            && LoginInfomayi.zhognshangUid.equals(cacheVipFloatEntity.getUid())){
                        cacheVipFloatEntity.setStartTime(System.currentTimeMillis());
                        SPUtils.put(context,"vip_float_entity",cacheVipFloatEntity);
                    }else {
                        vipFloatEntity.setStartTime(System.currentTimeMillis());
                        vipFloatEntity.setUid(LoginInfomayi.zhognshangUid);
                        SPUtils.put(context,"vip_float_entity",vipFloatEntity);
                    }
                    //延迟两秒显示
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatMenuView.setFloatIconView(context, FloatMenuView.isRedPacketIcon);
                        }
                    },2000);
                }catch (Exception e){e.printStackTrace();}
            }

            // Errors and timeouts leave the cached VIP entity and the float icon unchanged.
            @Override
            public void onRequestError(String errorResponse) {

            }

            @Override
            public void onRequestTimeout(String timeoutResponse) {

            }
        });
    }

    /**
     * 获取红包福利信息
     */
    private void initRedPacketBenefits() {
        requestManager.getRedPacketBenefitsInfo( new RequestCallBack() {
            @Override
            public void onRequestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optBoolean gives false when "status" is missing or not a boolean, which
                    // closes the entrance and hides the red packet icon.
                    if (object.optBoolean("status")) {
                        FloatMenuView.setFloatIconView(context, true);
                        RedPacketBenefitsData.getInstance().setIsEntranceOpen(true);
                        JSONObject infoObject = object.optJSONObject("info");
                        //对 info json 内容进行校验，只有校验通过可以加入福利计划
                        if (infoObject != null && !GameInfo.getInstance().getRoleLevel().equals("0")) {
                            joinBenefit(context, infoObject, requestManager);
                        }
                    } else {
                        FloatMenuView.setFloatIconView(context, false);
                        RedPacketBenefitsData.getInstance().setIsEntranceOpen(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(String errorResponse) {

            }

            @Override
            public void onRequestTimeout(String timeoutResponse) {

            }
        });
    }

    /**
     * 加入红包福利计划
     */
    public static void joinBenefit(final Context context, final JSONObject infoObject, final RequestManager requestManager) {
        //1为已加入，0为未加入
        boolean isJoin = !(infoObject.optInt("is_join") == 0);
        // optInt returns 0 when "is_join" is missing, so a missing flag counts as not joined.
        // optString returns "" for a missing id, and parseInt then throws NumberFormatException,
        // which is not a JSONException.
        int benefitId = Integer.parseInt(infoObject.optString("id"));
        // A player who has not joined is joined first; the dialog opens only after the server
        // confirms with status true.
        if (!isJoin) {
            requestManager.joinBenefit(benefitId, new RequestCallBack() {
                @Override
                public void onRequestSuccess(String response) {
                    // On confirmation the reward dialog is opened and node event 17 is reported;
                    // otherwise the server's "info" text is shown as a toast.
                    try {
                        JSONObject object = new JSONObject(response);
                        //加入成功
                        if (object.optBoolean("status")) {
                            //弹出红包信息弹窗
                            openRedPacketDialog(context, infoObject, requestManager);
                            //加入成功后，进行node上报
                            requestManager.statisticsNode(17);
                        } else {
                            //弹出提示信息
                            ToastUtils.showToast(context, object.optString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestError(String errorResponse) {

                }

                @Override
                public void onRequestTimeout(String timeoutResponse) {

                }
            });
        } else {
            //弹出红包信息弹窗
            try {
                // A player who has already joined goes straight to the dialog check, with no join
                // request.
                openRedPacketDialog(context, infoObject, requestManager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getInt and getString throw JSONException on missing keys inside a data entry, and that
     * exception reaches the caller.
     */
    public static void openRedPacketDialog(Context context, JSONObject infoObject, RequestManager requestManager) throws JSONException {
        JSONObject dataObject = infoObject.optJSONObject("level_data");//获取红包等级信息表
        // A missing level_data object or data array returns without any dialog.
        if(dataObject == null) return;
        JSONArray array = dataObject.optJSONArray("data");
        if(array == null) return;
        Bundle bundle = null;
        boolean isNeedShow = false;
        // The first entry with status 1 and is_window 1 wins. For example, in [{status:0},
        // {status:1, is_window:1, money:"5"}] the second entry fills the bundle.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            //查询此玩家 当前等级，是否符合红包领取资格，是否需要弹窗
            if(object.getInt("status") == 1 && object.getInt("is_window") == 1){
                isNeedShow = true;
                bundle = new Bundle();
                bundle.putString("money",object.getString("money"));
                bundle.putString("detail_title",object.getString("window_title"));
                bundle.putString("detail_content",object.getString("window_body"));
                bundle.putString("official_account",object.getString("window_account"));
                // aid and id arrive as strings and are parsed to ints; a non-numeric value throws
                // NumberFormatException.
                bundle.putInt("benefit_id",Integer.parseInt(object.getString("aid")));
                bundle.putInt("item_id",Integer.parseInt(object.getString("id")));
                break;
            }
        }
        //弹框并且已经实名，才提示领取
        boolean isCertified = ZSwanCore.getInstance().hasCertified();
        LogUtil.d("红包弹窗判断：是否需要弹窗"+isNeedShow+"，是否实名："+isCertified);
        // bundle is non-null whenever isNeedShow is true, because both are set together in the
        // loop.
        if(isNeedShow && isCertified){
            RyRedPacketDialog redPacketDialog = new RyRedPacketDialog(context, bundle, requestManager);
            redPacketDialog.show();
        }
    }

    /**
     * Only issues the request; the response is handled inside RequestManager.
     */
    private void getManualVip(){
        requestManager.getVipUrl();
    }

    /**
     * 实名弹框
     */
    private void real_name_view(final int sourcetype, final Bundle extra) {
        // On success, loginCallBack receives true unless the code equals PLATFORM_SINGLE_LOGIN,
        // and it gets the caller's extra Bundle, not the dialog's.
        RyUserInfoRealNameDialog mDialog = new RyUserInfoRealNameDialog(context, requestManager, new RealNameSingleListener() {
            @Override
            public void onCallback_sucees(int code, Bundle bundle) {
                LogUtil.d("---------------------->" + (code != OutilString.PLATFORM_SINGLE_LOGIN));
                zsPlatform.loginCallBack(code != OutilString.PLATFORM_SINGLE_LOGIN, extra);
            }

            @Override
            public void onCallback_fail(int code, Bundle bundle) {

            }

            @Override
            public void onCallbackThirdLogin(int code, Bundle bundle, RyBaseDialog mDialog) {

            }
        });
        // The source type and ZsPlatform.realNameLimit are passed to the dialog before it is
        // shown.
        mDialog.setNeedCallback(true, sourcetype, ZsPlatform.realNameLimit);
        mDialog.show();
    }

    /**
     * 单平台实名认证
     */
    public void singlePlatformRealName(int sourcetype, Bundle extra){
        // Public entry for the real-name dialog; it forwards both arguments unchanged.
        real_name_view(sourcetype, extra);
    }

    private void initializeIp() {
        // The open_delay property defaults to "0"; only "1" makes isDelay true, and that value is
        // passed to every statisticsInit call below.
        final boolean isDelay = "1".equals(MultiConfigHelper.getMultiFile(context).getProperty("open_delay", "0"));
        if (OutilTool.isNetworkAvailable(context)) {
            // A network-error dialog left from an earlier failed attempt is dismissed once the
            // network is available.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // One retry is made at most. An empty first result, an error or a timeout triggers a
            // second request, and any failure or empty result on that second try falls back to
            // 0.0.0.0.
            requestManager.getWIFItimeip(new RequestCallBack() {
                @Override
                public void onRequestSuccess(final String result) {
                    if (TextUtils.isEmpty(result)) {
                        //首次获取为空，再请求一次
                        requestManager.getWIFItimeip(new RequestCallBack() {
                            @Override
                            public void onRequestSuccess(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    // The second empty result is not retried again; the fallback
                                    // address is used instead.
                                    result = "0.0.0.0";
                                }
                                GameInfo.getInstance().setWifiIp(result);
                                //init完赋值，所有接口使用
                                ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                                if (!initBySplash)
                                    requestManager.statisticsInit(null, ZsPlatform.pdata,isDelay);
                                // A stored SDK error record, if present, is sent together with the
                                // platform id.
                                RequestParams params = SPUtils.getSdkError(context);
                                if (params != null)
                                    requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                            }

                            @Override
                            public void onRequestError(String errorResponse) {
                                LogUtil.e("2nd IP Request Error (Inside Success)");
                                GameInfo.getInstance().setWifiIp("0.0.0.0");
                                //init完赋值，所有接口使用
                                ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                                if (!initBySplash)
                                    requestManager.statisticsInit(null, ZsPlatform.pdata,isDelay);
                                RequestParams params = SPUtils.getSdkError(context);
                                if (params != null)
                                    requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                            }

                            @Override
                            public void onRequestTimeout(String timeoutResponse) {
                                LogUtil.e("2nd IP Request Timeout (Inside Success)");
                                GameInfo.getInstance().setWifiIp("0.0.0.0");
                                //init完赋值，所有接口使用
                                ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                                if (!initBySplash)
                                    requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                                RequestParams params = SPUtils.getSdkError(context);
                                if (params != null)
                                    requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                            }
                        }, false);
                    } else {
                        // A non-empty first result is used directly, with no second request.
                        GameInfo.getInstance().setWifiIp(result);
                        //init完赋值，所有接口使用
                        ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                        if (!initBySplash)
                            requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                        RequestParams params = SPUtils.getSdkError(context);
                        if (params != null)
                            requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                    }
                }

                @Override
                public void onRequestError(String errorResponse) { //获取ip失败
                    LogUtil.e("IP Request Error");
                    // After a failed first request the second request follows the same outcome
                    // rules as the retry after an empty result.
                    requestManager.getWIFItimeip(new RequestCallBack() {
                        @Override
                        public void onRequestSuccess(String result) {
                            if (TextUtils.isEmpty(result)) {
                                result = "0.0.0.0";
                            }
                            GameInfo.getInstance().setWifiIp(result);
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }

                        @Override
                        public void onRequestError(String errorResponse) {
                            LogUtil.e("2nd IP Request Error (Inside Error)");
                            GameInfo.getInstance().setWifiIp("0.0.0.0");
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }

                        @Override
                        public void onRequestTimeout(String timeoutResponse) {
                            LogUtil.e("2nd IP Request Timeout (Inside Error)");
                            GameInfo.getInstance().setWifiIp("0.0.0.0");
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }
                    }, false);
                }

                @Override
                public void onRequestTimeout(String timeoutResponse) {
                    LogUtil.e("IP Request Timeout");
                    // A timed-out first request is retried once with the same outcome rules.
                    requestManager.getWIFItimeip(new RequestCallBack() {
                        @Override
                        public void onRequestSuccess(String result) {
                            if (TextUtils.isEmpty(result)) {
                                result = "0.0.0.0";
                            }
                            GameInfo.getInstance().setWifiIp(result);
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }

                        @Override
                        public void onRequestError(String errorResponse) {
                            LogUtil.e("2nd IP Request Error (Inside Timeout)");
                            GameInfo.getInstance().setWifiIp("0.0.0.0");
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }

                        @Override
                        public void onRequestTimeout(String timeoutResponse) {
                            LogUtil.e("2nd IP Request Timeout (Inside Timeout)");
                            GameInfo.getInstance().setWifiIp("0.0.0.0");
                            //init完赋值，所有接口使用
                            ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(), GameInfo.getInstance().getVersion());
                            if (!initBySplash)
                                requestManager.statisticsInit(null, ZsPlatform.pdata, isDelay);
                            RequestParams params = SPUtils.getSdkError(context);
                            if (params != null)
                                requestManager.sendErrorLog(context, GameInfo.getInstance().getPlatform(), params);
                        }
                    }, false);
                }
            }, false);
        } else {
            LogUtil.e("网络异常，无法获取 IP");
            // Without a network no request is made. Clicking the dialog dismisses it and calls
            // initializeIp again, so the cycle repeats until a network is available.
            dialog = new RySdkNetworkErrorDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    initializeIp(); //再次调用 Ip 获取函数
                }
            });
            dialog.show();
        }
    }


    /**
     * Holds the current network-error dialog so that the click handler and a later attempt can
     * dismiss it.
     */
    RySdkNetworkErrorDialog dialog;

}
