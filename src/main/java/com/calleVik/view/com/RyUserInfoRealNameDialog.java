package com.calleVik.view.com;

import android.content.Context;

import com.peltetra.core.RequestManager;
import com.peltetra.msdk.api.listener.RealNameSingleListener;

// TODO(H6)
public class RyUserInfoRealNameDialog extends RYDialog {
    public RyUserInfoRealNameDialog(Context context, RequestManager requestManager, RealNameSingleListener listener) {
        super(context);
    }

    public void setNeedCallback(boolean needCallback, int sourcetype, boolean realNameLimit) {
    }
}
