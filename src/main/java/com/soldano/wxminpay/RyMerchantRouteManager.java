package com.soldano.wxminpay;

// TODO(H6): success / fail / cancel / unknown -> the game's payCallback
public class RyMerchantRouteManager {
    private static final RyMerchantRouteManager instance = new RyMerchantRouteManager();

    public static RyMerchantRouteManager getInstance() {
        return instance;
    }

    public void callMerchantSuccess() {
    }

    public void callMerchantFail(String title, String errorMsg) {
    }

    public void callMerchantCancel() {
    }

    public void callMerchantUnknown(String msg) {
    }
}
