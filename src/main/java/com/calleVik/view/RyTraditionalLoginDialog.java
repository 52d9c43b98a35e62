package com.calleVik.view;

import android.content.Context;

import com.peltetra.core.RequestManager;
import com.peltetra.msdk.api.listener.RealNameSingleListener;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.sdk.ZsPlatform;

// TODO(H6)
public class RyTraditionalLoginDialog extends RyBaseDialog {
    public RyTraditionalLoginDialog(Context context, TgPlatFormListener initListener, RequestManager requestManager,
                                    int enterType, ZsPlatform zsPlatform, boolean isAuto, RealNameSingleListener listener) {
        super(context);
    }
}
