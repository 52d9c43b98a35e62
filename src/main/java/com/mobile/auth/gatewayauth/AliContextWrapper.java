/*
 * ContextWrapper that changes only getPackageName, returning the name passed in; every other call
 * goes to the wrapped context.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 以一键登录配置的包名出现的 Context
 */
public class AliContextWrapper extends ContextWrapper {
    private String packageName;

    public AliContextWrapper(Context base, String packageName) {
        super(base);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
