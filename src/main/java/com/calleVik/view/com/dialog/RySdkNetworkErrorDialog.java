/*
 * Network-error dialog that cannot be cancelled and hands its retry button straight to the
 * listener given at construction.
 */
package com.calleVik.view.com.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calleVik.view.com.RYDialog;
import com.peltetra.means.OutilTool;

/**
 * 网络异常弹窗：点击重试执行传入的监听
 */
public class RySdkNetworkErrorDialog extends RYDialog {
    private View.OnClickListener retryListener;

    public RySdkNetworkErrorDialog(Context context, View.OnClickListener retryListener) {
        super(context);
        this.retryListener = retryListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), OutilTool.getIdByName("ry_sdk_network_error_dialog", "layout", getContext()), null));
        // With no back or outside dismissal, the dialog stays until retryListener or other code
        // dismisses it; the dialog never closes itself on retry.
        setCancelable(false);
        findViewById(OutilTool.getIdByName("btn_retry", "id", getContext())).setOnClickListener(retryListener);
    }
}
