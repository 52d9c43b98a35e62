/*
 * Common base of the com dialogs; close() only calls dismiss, so it also drops the dialog from
 * ZsPlatform.dialogs.
 */
package com.calleVik.view.com;

import android.content.Context;

import com.calleVik.view.RyBaseDialog;

public class RYDialog extends RyBaseDialog {

    public RYDialog(Context context) {
        super(context);
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        dismiss();
    }
}
