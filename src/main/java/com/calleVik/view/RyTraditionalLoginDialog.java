/*
 * Account-and-password login dialog, fed either by the player or, when isAuto, by the last saved
 * credentials, which it sends to RequestManager.loginAccount. A successful reply stores uid, token
 * and account in LoginInfomayi and saves the credentials through SPUtils. It then closes the
 * dialog and hands uid and token to the RealNameSingleListener. Rejections and network failures
 * only toast and leave the dialog open for another try.
 */
package com.calleVik.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.UserInfo;
import com.peltetra.msdk.api.listener.RealNameSingleListener;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.utils.LogUtil;
import com.peltetra.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录弹窗；isAuto 时用上次保存的账号直接登录
 */
public class RyTraditionalLoginDialog extends RyBaseDialog {
    private RequestManager requestManager;
    /**
     * Passed back unchanged as the first argument of listener.onCallback_sucees on success.
     */
    private int enterType;
    private boolean isAuto;
    private RealNameSingleListener listener;
    private EditText etAccount;
    private EditText etPassword;

    public RyTraditionalLoginDialog(Context context, TgPlatFormListener initListener, RequestManager requestManager,
                                    int enterType, ZsPlatform zsPlatform, boolean isAuto, RealNameSingleListener listener) {
        super(context);
        this.requestManager = requestManager;
        this.enterType = enterType;
        this.isAuto = isAuto;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), OutilTool.getIdByName("ry_traditional_login_dialog", "layout", getContext()), null));
        // Back presses and outside touches do nothing; within this class, only a successful login
        // dismisses the dialog.
        setCancelable(false);
        etAccount = findViewById(OutilTool.getIdByName("et_account", "id", getContext()));
        etPassword = findViewById(OutilTool.getIdByName("et_password", "id", getContext()));
        findViewById(OutilTool.getIdByName("btn_login", "id", getContext())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        UserInfo lastUser = SPUtils.getLastUser(getContext());
        // Auto login needs isAuto plus a non-empty saved account and password; otherwise the
        // fields stay blank for the player.
        if (isAuto && !TextUtils.isEmpty(lastUser.getAccount()) && !TextUtils.isEmpty(lastUser.getPassword())) {
            etAccount.setText(lastUser.getAccount());
            etPassword.setText(lastUser.getPassword());
            // Runs from onCreate, i.e. on first show, after the fields and the button are bound,
            // so login() reads the text just filled in.
            login();
        }
    }

    private void login() {
        final String account = etAccount.getText().toString().trim();
        // Both values are trimmed, so input of only spaces counts as empty and gets a toast
        // without any request.
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), "请输入账号和密码");
            return;
        }
        // The callback runs on the main looper because RequestManager.send posts through a
        // main-looper Handler, so toasts and dismiss happen on the UI thread.
        requestManager.loginAccount(account, password, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without status throws JSONException, which is only logged below and
                    // leaves the dialog open.
                    if (!jsonObject.getBoolean("status")) {
                        ToastUtils.showToast(getContext(), jsonObject.optString("info"));
                        return;
                    }
                    // info must be an object holding uid, token and account as strings; a missing
                    // key ends up in the catch below.
                    JSONObject infoObject = jsonObject.getJSONObject("info");
                    LoginInfomayi.zhognshangUid = infoObject.getString("uid");
                    LoginInfomayi.zhognshangToken = infoObject.getString("token");
                    LoginInfomayi.zhognshangAccount = infoObject.getString("account");
                    // Stores the trimmed credentials that were sent, after the session fields are
                    // set.
                    SPUtils.putUserToList(getContext(), account, password, true);
                    // Dismissed before the listener runs, so the dialog is already gone from
                    // ZsPlatform.dialogs when onCallback_sucees is called.
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", LoginInfomayi.zhognshangUid);
                    bundle.putString("token", LoginInfomayi.zhognshangToken);
                    listener.onCallback_sucees(enterType, bundle);
                } catch (JSONException e) {
                    LogUtil.e("loginAccount: " + e.getMessage());
                }
            }

            @Override
            public void onRequestError(String errorResponse) {
                // send always passes its own fixed network-error text here, not the server's reply
                // or the HTTP code.
                ToastUtils.showToast(getContext(), errorResponse);
            }

            @Override
            public void onRequestTimeout(String timeoutResponse) {
                ToastUtils.showToast(getContext(), timeoutResponse);
            }
        });
    }
}
