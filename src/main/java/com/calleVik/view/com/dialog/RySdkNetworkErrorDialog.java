package com.calleVik.view.com.dialog;

import android.content.Context;
import android.view.View;

import com.calleVik.view.com.RYDialog;

// TODO(H6): message and a retry button that runs the listener
public class RySdkNetworkErrorDialog extends RYDialog {
    public RySdkNetworkErrorDialog(Context context, View.OnClickListener retryListener) {
        super(context);
    }
}
