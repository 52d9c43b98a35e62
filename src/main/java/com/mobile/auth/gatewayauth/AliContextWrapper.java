package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.ContextWrapper;

// TODO(H6): answers the given package name
public class AliContextWrapper extends ContextWrapper {
    public AliContextWrapper(Context base, String packageName) {
        super(base);
    }
}
