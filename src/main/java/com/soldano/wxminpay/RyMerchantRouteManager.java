/*
 * Turns mini-program payment outcomes into the game's payCallback. Success passes PLATFORM_SUCCESS
 * with no message; failure, cancel and unknown all pass PLATFORM_FAIL with a message in the
 * bundle. The listener is fetched from ZSwanCore on each call, and nothing is delivered when none
 * is registered.
 */
package com.soldano.wxminpay;

import android.os.Bundle;

import com.peltetra.means.OutilString;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.utils.LogUtil;

/**
 * 小程序支付结果回传游戏的 payCallback：1 成功，2 失败（errorMessage）
 */
public class RyMerchantRouteManager {
    private static final RyMerchantRouteManager instance = new RyMerchantRouteManager();

    public static RyMerchantRouteManager getInstance() {
        return instance;
    }

    public void callMerchantSuccess() {
        payCallback(OutilString.PLATFORM_SUCCESS, null);
    }

    public void callMerchantFail(String title, String errorMsg) {
        // Title and message are joined with a full-width colon; a null title or message appears as
        // the text null.
        payCallback(OutilString.PLATFORM_FAIL, title + "：" + errorMsg);
    }

    public void callMerchantCancel() {
        payCallback(OutilString.PLATFORM_FAIL, "支付已取消");
    }

    public void callMerchantUnknown(String msg) {
        payCallback(OutilString.PLATFORM_FAIL, msg);
    }

    private void payCallback(int code, String errorMessage) {
        LogUtil.d("小程序支付结果：" + code + " " + errorMessage);
        TgPlatFormListener listener = ZSwanCore.getInstance().getTgPlatFormListener();
        if (listener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // On success the bundle has no errorMessage key, so a receiver can tell outcomes apart by
        // the key as well as by the code.
        if (errorMessage != null) {
            bundle.putString("errorMessage", errorMessage);
        }
        listener.payCallback(code, bundle);
    }
}
