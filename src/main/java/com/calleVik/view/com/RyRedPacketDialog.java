package com.calleVik.view.com;

import android.content.Context;
import android.os.Bundle;

import com.peltetra.core.RequestManager;

// TODO(H6)
public class RyRedPacketDialog extends RYDialog {
    public RyRedPacketDialog(Context context, Bundle bundle, RequestManager requestManager) {
        super(context);
    }
}
