package com.calleVik.view.com;

import android.content.Context;

// TODO(H6): plain waiting dialog
public class RyWaitProgressDialog extends RYDialog {
    public RyWaitProgressDialog(Context context) {
        super(context);
    }
}
