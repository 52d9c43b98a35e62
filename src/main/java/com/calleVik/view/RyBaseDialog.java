/*
 * Keeps ZsPlatform.dialogs listing the SDK dialogs currently shown: show adds the dialog after
 * super.show(), and dismiss removes it before closing.
 */
package com.calleVik.view;

import android.app.Dialog;
import android.content.Context;

import com.peltetra.msdk.api.sdk.ZsPlatform;

/**
 * SDK 弹窗基类：显示时记入 ZsPlatform.dialogs，关闭时移出
 */
public class RyBaseDialog extends Dialog {

    public RyBaseDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // A second show of the same dialog does not list it twice.
        if (!ZsPlatform.dialogs.contains(this)) {
            ZsPlatform.dialogs.add(this);
        }
    }

    @Override
    public void dismiss() {
        ZsPlatform.dialogs.remove(this);
        super.dismiss();
    }
}
