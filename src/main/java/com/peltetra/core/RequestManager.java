package com.peltetra.core;

import android.content.Context;

import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.http.RequestParams;

// TODO(H3): every method
public class RequestManager {
    private Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public void statisticsInit(RequestCallBack callBack, String pdata, boolean isDelay) {
    }

    public void statisticsLoginInfo(RequestCallBack callBack, String pdata) {
    }

    public void statisticsLoginEntry(RequestCallBack callBack, String pdata) {
    }

    public void statisticsCreateRole(RequestCallBack callBack, String pdata) {
    }

    public void StatisticsLevel(RequestCallBack callBack, String pdata) {
    }

    public void statisticsLoginEntryBefore(RequestCallBack callBack, String pdata) {
    }

    public void statisticsLogingame_view(RequestCallBack callBack, String pdata) {
    }

    public void statisticsOnline(boolean start, Context context) {
    }

    public void statisticsNode(int node) {
    }

    public void sendErrorLog(Context context, String pid, RequestParams params) {
    }

    public void getWIFItimeip(RequestCallBack callBack, boolean showDialog) {
    }

    public void getVIPSdkInfo(RequestCallBack callBack) {
    }

    public void getRedPacketBenefitsInfo(RequestCallBack callBack) {
    }

    public void joinBenefit(int benefitId, RequestCallBack callBack) {
    }

    public void getVipUrl() {
    }

    public void loginPlatformRequst(RequestParams params, String openid, String authToken, String extra,
                                    LoginInfomayi loginInfomayi, RequestCallBack callBack, boolean showDialog) {
    }

    public void regist(String pdata, String uid, String openid, String token, RequestCallBack callBack, boolean showDialog) {
    }

    public void getAliPhoneAuthKey(String packageName, RequestCallBack callBack) {
    }

    public void uploadTestLogDataTrack(RequestParams params) {
    }

    public void phoneAuthLogin(String token, RequestCallBack callBack) {
    }

    public void loginAccount(String account, String password, RequestCallBack callBack) {
    }

    public void realName(String name, String idCard, RequestCallBack callBack) {
    }

    public void getUserAge(RequestCallBack callBack) {
    }

    public void getNewPicturePoster(int type, RequestCallBack callBack) {
    }

    public void uploadForumImg(String imageBase64, RequestCallBack callBack) {
    }
}
