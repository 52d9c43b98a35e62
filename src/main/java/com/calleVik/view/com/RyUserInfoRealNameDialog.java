/*
 * Real-name form: a name and ID number go to RequestManager.realName, and a successful reply
 * stores the returned age in LoginInfomayi.age and closes the dialog. setNeedCallback decides
 * whether the listener then gets the age and which source type it is tagged with. It also decides
 * whether the player can close the form without submitting. Rejected or failed submissions toast
 * and keep the form open.
 */
package com.calleVik.view.com;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.RealNameSingleListener;
import com.peltetra.utils.LogUtil;
import com.peltetra.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证弹窗：姓名、身份证号
 */
public class RyUserInfoRealNameDialog extends RYDialog {
    private RequestManager requestManager;
    private RealNameSingleListener listener;
    /**
     * False by default, so without setNeedCallback a successful submit closes the dialog without
     * telling the listener.
     */
    private boolean needCallback;
    private int sourcetype;
    private boolean realNameLimit;
    private EditText etName;
    private EditText etIdCard;

    public RyUserInfoRealNameDialog(Context context, RequestManager requestManager, RealNameSingleListener listener) {
        super(context);
        this.requestManager = requestManager;
        this.listener = listener;
    }

    /**
     * @param realNameLimit true 时不可关闭
     */
    public void setNeedCallback(boolean needCallback, int sourcetype, boolean realNameLimit) {
        // realNameLimit is read in onCreate, which runs on the first show, so setNeedCallback has
        // to come before that for the limit to take effect.
        this.needCallback = needCallback;
        this.sourcetype = sourcetype;
        this.realNameLimit = realNameLimit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), OutilTool.getIdByName("ry_user_info_real_name_dialog", "layout", getContext()), null));
        // With realNameLimit set, back and outside touches are ignored and the close icon is
        // removed below, leaving submit as the only way out.
        setCancelable(!realNameLimit);
        etName = findViewById(OutilTool.getIdByName("et_name", "id", getContext()));
        etIdCard = findViewById(OutilTool.getIdByName("et_id_card", "id", getContext()));
        View ivClose = findViewById(OutilTool.getIdByName("iv_close", "id", getContext()));
        // GONE rather than INVISIBLE, so the hidden icon also takes no space.
        ivClose.setVisibility(realNameLimit ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(OutilTool.getIdByName("btn_submit", "id", getContext())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        // Both fields are trimmed, and if either is empty the dialog shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getContext(), "请输入姓名和身份证号");
            return;
        }
        requestManager.realName(name, idCard, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A false status shows the server's info text and keeps the form open for
                    // another try.
                    if (!jsonObject.getBoolean("status")) {
                        ToastUtils.showToast(getContext(), jsonObject.optString("info"));
                        return;
                    }
                    // Set before dismiss, so the age is recorded even when no callback follows. A
                    // missing info or age throws into the catch, and the dialog stays open.
                    LoginInfomayi.age = jsonObject.getJSONObject("info").getInt("age");
                    dismiss();
                    if (needCallback) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("age", LoginInfomayi.age);
                        // The listener gets the same age under the key age, with sourcetype passed
                        // back as given.
                        listener.onCallback_sucees(sourcetype, bundle);
                    }
                } catch (JSONException e) {
                    LogUtil.e("realName: " + e.getMessage());
                }
            }

            @Override
            public void onRequestError(String errorResponse) {
                // This is the fixed network-error text from RequestManager.send, not the server's
                // reply.
                ToastUtils.showToast(getContext(), errorResponse);
            }

            @Override
            public void onRequestTimeout(String timeoutResponse) {
                ToastUtils.showToast(getContext(), timeoutResponse);
            }
        });
    }
}
