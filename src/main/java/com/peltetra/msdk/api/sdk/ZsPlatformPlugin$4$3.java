package com.peltetra.msdk.api.sdk;

import android.text.TextUtils;

import com.peltetra.core.RequestCallBack;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;

class SdkIpCallback3 implements RequestCallBack {
    final ZsPlatformPlugin$4 owner;

    SdkIpCallback3(ZsPlatformPlugin$4 outerCallback) {
        owner = outerCallback;
    }

    @Override
    public void onRequestSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            result = "0.0.0.0";
        }
        owner.holder.init.setWifiIp(result);
        //init完赋值，所有接口使用
        ZsPlatform.pdata = OutilTool.addcommantinfo(owner.holder.context, owner.holder.init.getWifiIp(), owner.holder.init.getVersion());
        if (!ZsPlatformPlugin.initBySplash) {
            owner.holder.requestManager.statisticsInit(owner.holder.init, null, ZsPlatform.pdata, owner.openDelay);
        }
        // The error log is sent even when initBySplash skips statisticsInit.
        RequestParams params = SPUtils.getSdkError(owner.holder.context);
        if (params != null) {
            owner.holder.requestManager.sendErrorLog(owner.holder.context, owner.holder.init.getPlatform(), params);
        }
    }

    @Override
    public void onRequestError(String errorResponse) {
        LogUtil.e("2nd IP Request Error (Inside Timeout)");
        owner.holder.init.setWifiIp("0.0.0.0");
        //init完赋值，所有接口使用
        ZsPlatform.pdata = OutilTool.addcommantinfo(owner.holder.context, owner.holder.init.getWifiIp(), owner.holder.init.getVersion());
        if (!ZsPlatformPlugin.initBySplash) {
            owner.holder.requestManager.statisticsInit(owner.holder.init, null, ZsPlatform.pdata, owner.openDelay);
        }
        RequestParams params = SPUtils.getSdkError(owner.holder.context);
        if (params != null) {
            owner.holder.requestManager.sendErrorLog(owner.holder.context, owner.holder.init.getPlatform(), params);
        }
    }

    @Override
    public void onRequestTimeout(String timeoutResponse) {
        LogUtil.e("2nd IP Request Timeout (Inside Timeout)");
        owner.holder.init.setWifiIp("0.0.0.0");
        //init完赋值，所有接口使用
        ZsPlatform.pdata = OutilTool.addcommantinfo(owner.holder.context, owner.holder.init.getWifiIp(), owner.holder.init.getVersion());
        if (!ZsPlatformPlugin.initBySplash) {
            owner.holder.requestManager.statisticsInit(owner.holder.init, null, ZsPlatform.pdata, owner.openDelay);
        }
        RequestParams params = SPUtils.getSdkError(owner.holder.context);
        if (params != null) {
            owner.holder.requestManager.sendErrorLog(owner.holder.context, owner.holder.init.getPlatform(), params);
        }
    }
}
