/*
 * Waiting indicator whose look comes entirely from the ry_wait_progress_dialog layout, with no
 * title bar.
 */
package com.calleVik.view.com;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.peltetra.means.OutilTool;

/**
 * 请求等待弹窗
 */
public class RyWaitProgressDialog extends RYDialog {

    public RyWaitProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), OutilTool.getIdByName("ry_wait_progress_dialog", "layout", getContext()), null));
        // getWindow() can be null, so the transparent background, which hides the dialog frame, is
        // set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
