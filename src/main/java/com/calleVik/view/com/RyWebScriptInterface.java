package com.calleVik.view.com;

import com.peltetra.core.RequestManager;

// TODO(H6): exposed as "android": close(), selectImage()
public class RyWebScriptInterface {
    public RyWebScriptInterface(RyHalfScreenWebDialog dialog, RequestManager requestManager, boolean cancelable) {
    }
}
