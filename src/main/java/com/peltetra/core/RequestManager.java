/*
 * Builds form parameters for every SDK server call and hands them to AppClientmayi through send,
 * which turns the background reply into RequestCallBack calls on the main thread. Business calls
 * start from putCommon, which snapshots GameInfo and the LoginInfomayi session. Statistics calls
 * also add the node name and role fields in statisticsParams, get a rectime stamp in
 * sendStatistics, and all go to OutilString.Collect. The only state kept here is the static online
 * start time, which every instance shares.
 */
package com.peltetra.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.peltetra.means.OutilString;
import com.peltetra.means.OutilString2;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;
import com.soldano.common.Constant;
import com.soldano.common.DebugUtils;
import com.soldano.common.GameInfo;
import com.soldano.report.db.TestLogDatabaseHelper;

import org.json.JSONObject;

/**
 * SDK 服务端请求
 */
public class RequestManager {
    /** 在线计时开始时间（开机以来毫秒），0 为未开始 */
    private static long onlineStartTime = 0;
    /**
     * Used only to write test logs in sendStatistics; statisticsOnline and sendErrorLog take their
     * own context.
     */
    private Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    // ==================== 统计 ====================

    public void statisticsInit(final RequestCallBack callBack, final String pdata, boolean isDelay) {
        if (isDelay) {
            // Delayed by 3000 ms on the main looper, so the open statistic and its callback come 3
            // s after this call returns.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    statistics(Constant.STATISTICS_OPEN, pdata, callBack);
                }
            }, 3000);
        } else {
            statistics(Constant.STATISTICS_OPEN, pdata, callBack);
        }
    }

    /**
     * Each wrapper only picks the node constant. A non-null pdata is put again after putCommon has
     * already put ZsPlatform.pdata under the same key.
     */
    public void statisticsLoginInfo(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_LOGIN, pdata, callBack);
    }

    public void statisticsLoginEntry(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_ENTRY, pdata, callBack);
    }

    public void statisticsCreateRole(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_ROLE, pdata, callBack);
    }

    public void StatisticsLevel(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_LEVEL, pdata, callBack);
    }

    public void statisticsLoginEntryBefore(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_ENTRY_BEFORE, pdata, callBack);
    }

    public void statisticsLogingame_view(RequestCallBack callBack, String pdata) {
        statistics(Constant.STATISTICS_GAME_VIEW, pdata, callBack);
    }

    /**
     * 在线时长：start 开始计时，stop 上报距上次开始的秒数
     */
    public void statisticsOnline(boolean start, Context context) {
        RequestParams params = statisticsParams(Constant.STATISTICS_ONLINE, null);
        // Time since boot is unaffected by wall-clock changes, so changing the device clock does
        // not skew the duration.
        long now = SystemClock.elapsedRealtime();
        if (start) {
            onlineStartTime = now;
            params.put("type", "start");
        } else {
            params.put("type", "stop");
            // Reported in whole seconds, truncated: start at 100000 ms and stop at 165500 ms
            // reports (165500 - 100000) / 1000 = 65. A stop with no start reports 0.
            params.put("online_time", String.valueOf(onlineStartTime > 0 ? (now - onlineStartTime) / 1000 : 0));
            // Reset so that a second stop without a new start also reports 0.
            onlineStartTime = 0;
        }
        sendStatistics(Constant.STATISTICS_ONLINE, params, null);
    }

    public void statisticsNode(int node) {
        RequestParams params = statisticsParams(Constant.STATISTICS_NODE, null);
        // The node field stays the STATISTICS_NODE constant; the given number travels as nodeid.
        params.put("nodeid", String.valueOf(node));
        sendStatistics(Constant.STATISTICS_NODE, params, null);
    }

    /**
     * 上报上次保存的崩溃信息，成功后清除
     */
    public void sendErrorLog(final Context context, String pid, RequestParams errorParams) {
        // errorParams must be non-null; its error and errortime values are copied over, while pid
        // is the one passed in.
        RequestParams params = statisticsParams(Constant.STATISTICS_SDK_ERROR, null);
        params.put("pid", pid);
        params.put("error", errorParams.getUrlParam("error"));
        params.put("errortime", errorParams.getUrlParam("errortime"));
        sendStatistics(Constant.STATISTICS_SDK_ERROR, params, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                // Cleared only on a success callback, which send gives for any HTTP 200 whatever
                // the body says.
                SPUtils.clearSdkError(context);
            }

            @Override
            public void onRequestError(String content) {
                LogUtil.e("sendErrorLog", content);
            }

            @Override
            public void onRequestTimeout(String content) {
                LogUtil.e("sendErrorLog", content);
            }
        });
    }

    private void statistics(String node, String pdata, RequestCallBack callBack) {
        sendStatistics(node, statisticsParams(node, pdata), callBack);
    }

    private RequestParams statisticsParams(String node, String pdata) {
        // Parameters go in this order: common fields, node, role fields, then the optional pdata.
        RequestParams params = putCommon(new RequestParams());
        params.put("node", node);
        putRole(params);
        if (pdata != null) {
            params.put("pdata", pdata);
        }
        return params;
    }

    private void sendStatistics(String node, RequestParams params, RequestCallBack callBack) {
        // Wall-clock milliseconds at send time; the same value is written to the test log below.
        params.put("rectime", String.valueOf(System.currentTimeMillis()));
        DebugUtils.putStatisticsStatus(node, params);
        int packType = GameInfo.getInstance().getPackType();
        // The pack type comes from GameInfo, and release packs skip the local database write.
        if (packType != TestLogDatabaseHelper.PACK_TYPE_RELEASE) {
            // 测试包记下测试打点，进入游戏时上传
            TestLogDatabaseHelper.insertTestLog(context, packType, node, params.getUrlParam("rectime"));
        }
        // Every statistic, whatever its node, goes to OutilString.Collect.
        send(OutilString.Collect, params, callBack);
    }

    // ==================== 业务接口 ====================

    /**
     * 获取本机外网 IP，返回内容即 IP
     */
    public void getWIFItimeip(RequestCallBack callBack, boolean showDialog) {
        send(OutilString.IP, putCommon(new RequestParams()), callBack);
    }

    public void getVIPSdkInfo(RequestCallBack callBack) {
        send(OutilString2.GET_VIP_SDK_INFO, putCommon(new RequestParams()), callBack);
    }

    public void getRedPacketBenefitsInfo(RequestCallBack callBack) {
        // Adds the role fields from GameInfo on top of the common ones.
        send(OutilString.RED_PACKET_BENEFITS_LIST, putRole(putCommon(new RequestParams())), callBack);
    }

    public void joinBenefit(int benefitId, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("id", String.valueOf(benefitId));
        send(OutilString.JOIN_BENEFIT, params, callBack);
    }

    /**
     * 手动会员联系地址：成功时记下，待下次页面恢复时打开
     */
    public void getVipUrl() {
        send(OutilString.GET_MANUAL_VIP, putCommon(new RequestParams()), new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // optBoolean gives false for a missing status, so such replies change nothing.
                    if (json.optBoolean("status")) {
                        // getString throws before openVipUrl is set when info or url is missing,
                        // so the flag is only ever set together with a URL.
                        ZsPlatform.vipUrl = json.getJSONObject("info").getString("url");
                        ZsPlatform.openVipUrl = true;
                    }
                } catch (Exception e) {
                    LogUtil.e("getVipUrl", content, e);
                }
            }

            @Override
            public void onRequestError(String content) {
                LogUtil.e("getVipUrl", content);
            }

            @Override
            public void onRequestTimeout(String content) {
                LogUtil.e("getVipUrl", content);
            }
        });
    }

    public void loginPlatformRequest(RequestParams params, String openid, String authToken, String extra,
                                    LoginInfomayi loginInfomayi, RequestCallBack callBack, boolean showDialog) {
        // Adds to the caller's own params object: common fields first, then openid and token. The
        // token is put after putCommon's session token under the same key.
        putCommon(params);
        params.put("openid", openid);
        params.put("token", authToken);
        send(OutilString.LOGINUNION, params, callBack);
    }

    public void regist(String pdata, String uid, String openid, String token, RequestCallBack callBack, boolean showDialog) {
        // uid, token and pdata are put after putCommon has already put the session values under
        // the same keys.
        RequestParams params = putCommon(new RequestParams());
        params.put("uid", uid);
        params.put("openid", openid);
        params.put("token", token);
        params.put("pdata", pdata);
        send(OutilString.RegistTemp, params, callBack);
    }

    public void getAliPhoneAuthKey(String packageName, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("packageName", packageName);
        send(OutilString.GET_ALI_PHONE_LOGIN_AUTH_KEY, params, callBack);
    }

    public void uploadTestLogDataTrack(RequestParams params) {
        // Sent as given, without common fields and with no callback, so the result only reaches
        // send's log.
        send(OutilString.TRACK_LOG_URL, params, null);
    }

    public void phoneAuthLogin(String token, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("token", token);
        send(OutilString.PHONE_AUTH_LOGIN, params, callBack);
    }

    public void loginAccount(String account, String password, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("account", account);
        params.put("password", password);
        send(OutilString.LOGIN_ACCOUNT, params, callBack);
    }

    public void realName(String name, String idCard, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("name", name);
        params.put("idcard", idCard);
        send(OutilString.REAL_COMPLETE, params, callBack);
    }

    public void getUserAge(RequestCallBack callBack) {
        send(OutilString.GET_USER_AGE, putCommon(new RequestParams()), callBack);
    }

    public void getNewPicturePoster(int type, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        params.put("type", String.valueOf(type));
        send(OutilString2.GET_NEW_SDK_PICTURE_POSTER, params, callBack);
    }

    public void uploadForumImg(String imageBase64, RequestCallBack callBack) {
        RequestParams params = putCommon(new RequestParams());
        // The whole image goes as one Base64 form field, so the body grows with the picture.
        params.put("image", imageBase64);
        send(OutilString2.UPLOAD_FORUM_IMG, params, callBack);
    }

    // ==================== 公共 ====================

    /**
     * 公共参数：游戏配置与当前会话
     */
    private RequestParams putCommon(RequestParams params) {
        // Reads GameInfo and the LoginInfomayi session at call time, so a request made before
        // login carries whatever uid and token are currently held.
        GameInfo gameInfo = GameInfo.getInstance();
        params.put("game", gameInfo.getGameId());
        params.put("pid", gameInfo.getPlatform());
        params.put("cid", gameInfo.getChannel());
        params.put("areaid", gameInfo.getArea());
        params.put("pkid", gameInfo.getPkId());
        params.put("pcid", gameInfo.getPcId());
        params.put("appid", gameInfo.getAppId());
        params.put("aid", gameInfo.getAdId());
        params.put("uid", LoginInfomayi.zhognshangUid);
        params.put("token", LoginInfomayi.zhognshangToken);
        params.put("pdata", ZsPlatform.pdata);
        return params;
    }

    private RequestParams putRole(RequestParams params) {
        GameInfo gameInfo = GameInfo.getInstance();
        // Role values are whatever GameInfo holds at call time.
        params.put("server", gameInfo.getServer());
        params.put("roleid", gameInfo.getRoleId());
        params.put("rolename", gameInfo.getRoleName());
        params.put("rolelevel", gameInfo.getRoleLevel());
        return params;
    }

    /**
     * 主线程回调：1 成功，-1 失败；callBack 为空时只记日志
     */
    private void send(final String url, RequestParams params, final RequestCallBack callBack) {
        // A fresh Handler on the main looper for each call, so handleMessage, and with it every
        // callback, runs on the UI thread whatever thread called send.
        AppClientmayi.postAbsoluterUrl(url, params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // AppClientmayi sends only what 1 or what -1.
                switch (msg.what) {
                    case 1:
                        String content = msg.obj.toString();
                        // Every successful body is passed to BaseZHwanCore.sendLog together with
                        // the URL.
                        BaseZHwanCore.sendLog("返回结果response: > " + url + "\n    " + content + " <结束");
                        // A null callBack, as from statisticsNode or uploadTestLogDataTrack,
                        // leaves only the log.
                        if (callBack != null) {
                            callBack.onRequestSuccess(content);
                        }
                        break;
                    case -1:
                        // The real failure detail, such as the HTTP code or the exception text,
                        // goes only to this log; callers get the fixed text below.
                        LogUtil.e("RequestManager", url + " 请求失败：" + msg.obj);
                        if (callBack != null) {
                            callBack.onRequestError("网络异常，请稍候再试");
                        }
                        break;
                }
            }
        });
    }
}
