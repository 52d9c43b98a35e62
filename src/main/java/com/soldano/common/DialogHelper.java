/*
 * Asks the server, through RequestManager, for a picture poster. When the JSON reply carries a
 * usable URL, it shows that URL in a half-screen web dialog on the given context. Any other reply
 * is only logged, and error or timeout replies are ignored.
 */
package com.soldano.common;

import android.content.Context;
import android.text.TextUtils;

import com.calleVik.view.com.RyHalfScreenWebDialog;
import com.peltetra.core.RequestCallBack;
import com.peltetra.core.RequestManager;
import com.peltetra.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海报弹窗
 */
public class DialogHelper {
    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * type is passed straight to the request and flag is not read here. The dialog opens from the
     * callback, so context must still be able to host a dialog when the reply arrives.
     */
    public void showNewPicturePosterDialog(final RequestManager requestManager, final Context context, int type, boolean flag) {
        requestManager.getNewPicturePoster(type, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject info = object.optJSONObject("info");
                    // All three must hold: a true status, an info object and a non-empty url. For
                    // example, {"status":true,"info":{}} falls to the log branch.
                    if (object.optBoolean("status") && info != null && !TextUtils.isEmpty(info.optString("url"))) {
                        new RyHalfScreenWebDialog(context, info.optString("url"), requestManager).show();
                    } else {
                        LogUtil.d("无海报：" + response);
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
}
