/*
 * Launches a WeChat mini program that performs a payment, turns its outcome into exactly one
 * RyMerchantRouteManager callback, then closes. onCreate builds the WeChat API handle and passes
 * it the starting intent. bindView then sends the launch request when appId, userName and path are
 * all present, or cancels at once. The result reaches onResp through handleIntent in onCreate or
 * onNewIntent, and its extMsg JSON maps to success, fail, cancel or unknown. If the activity is
 * resumed again with no launch response, checkStatus reports an unknown result after a short wait.
 */
package com.soldano.wxminpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.ipaynow.plugin.manager.cache.MessageCache;
import com.soldano.wxminpay.RyMerchantRouteManager;
import com.soldano.wxminpay.utils.StringUtils;
import com.peltetra.utils.LogUtil;
import com.calleVik.view.com.RyWaitProgressDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description：微信小程序支付Activity<br>
 */

public class MiniProgramPayActivity extends Activity implements IWXAPIEventHandler {

    private Activity activity;
    private IWXAPI wxApi = null;
    private String gameOrder;
    /**
     * Counts onResume calls so only even ones act: 1 is the initial resume, 2 the resume after the
     * activity was covered and shown again.
     */
    private int flag = 0;
    /**
     * True from the moment a launch request is sent until onResp receives the launch response;
     * onResume uses it to tell whether a result is still outstanding.
     */
    private Boolean runInnerPluginFlag = false;
    private RyWaitProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        activity = this;
        // Delivers any WeChat request or response carried by the starting intent to onReq or
        // onResp; wxApi must already exist here and in bindView.
        wxApi.handleIntent(getIntent(), this);
        bindView();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent before its response is
        // dispatched to onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    public void bindView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int theme = MessageCache.getInstance().getInnerActivityTheme();
        // A cached theme of 0 means none was set, so Theme_Holo_InputMethod is used instead.
        setTheme(theme == 0 ? android.R.style.Theme_Holo_InputMethod : theme);
        Intent intent = getIntent();
        String appId = intent.getStringExtra("appId");
        String userName = intent.getStringExtra("userName");
        String path = intent.getStringExtra("path");
        LogUtil.d("appid -- " + appId + " userName -- " + userName + " path -- " + path);
        gameOrder = intent.getStringExtra("gameOrder");
        int miniprogramType = intent.getIntExtra("miniprogramType", 0);
        // All three extras must be non-empty; otherwise the merchant gets a cancel, not a fail,
        // and the activity closes without contacting WeChat.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)) {
            wxApi.registerApp(appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.miniprogramType = miniprogramType;
            req.path = path;
            wxApi.sendReq(req);
            runInnerPluginFlag = true;
        } else {
            Toast.makeText(activity, "必要参数不能为空", Toast.LENGTH_SHORT).show();
            RyMerchantRouteManager.getInstance().callMerchantCancel();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag++;
        LogUtil.e("tag", "------------------------------>onResume" + flag);
        // Example: flag 1 on the first resume does nothing; flag 2 checks the outcome, running
        // checkStatus if no launch response arrived, else just closing.
        if (flag % 2 == 0) {
            if (runInnerPluginFlag) {
                checkStatus();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e("tag", "------------------------------>onResp" + flag);
        LogUtil.d(baseResp.errCode + "wx----min------->onResp" + baseResp.getType());
        // Only launch-mini-program responses are handled; other response types leave the activity
        // open and runInnerPluginFlag unchanged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            runInnerPluginFlag = false;
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extra = launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            LogUtil.d("------->?" + extra);
            JSONObject jsonObject;
            try {
                // A null extMsg becomes an empty string, which JSONObject rejects, so a missing
                // message ends in callMerchantUnknown via the catch below.
                jsonObject = new JSONObject(extra == null ? "" : extra);
                // getString throws when payResult is absent; any value other than fail or success
                // counts as a cancel.
                String payResult = jsonObject.getString("payResult");
                if (StringUtils.isEquals(payResult, "fail")) {
                    // A fail result must also carry errorMsg, or the catch reports unknown instead
                    // of fail.
                    String errorMsg = jsonObject.getString("errorMsg");
                    RyMerchantRouteManager.getInstance().callMerchantFail("小程序支付错误", errorMsg);
                } else if (StringUtils.isEquals(payResult, "success")) {
                    RyMerchantRouteManager.getInstance().callMerchantSuccess();
                } else {
                    RyMerchantRouteManager.getInstance().callMerchantCancel();
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("tag", e.getLocalizedMessage() + "-----" + e.getMessage());
                RyMerchantRouteManager.getInstance().callMerchantUnknown(e.getMessage());
                finish();
            }
        }
    }

    private void checkStatus() {
        showProgress();

        // The 500 ms wait runs on a worker thread so the UI thread stays free while the dialog
        // shows; the callback and finish run back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the unknown result is still reported.
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       dismissProgress();
                        RyMerchantRouteManager.getInstance().callMerchantUnknown("支付结果未知");
                        finish();
                    }
                });
            }
        }).start();
    }

    private void showProgress() {
        // The dialog is built once and reused; setCancelable(false) stops the back key from
        // dismissing it.
        if (waitDialog == null) {
            waitDialog = new RyWaitProgressDialog(activity);
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
