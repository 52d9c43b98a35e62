package com.peltetra.msdk.api.vip;

import android.app.Application;

// TODO(H5)
public class VipHelper {
    private static final VipHelper instance = new VipHelper();

    public static VipHelper getInstance() {
        return instance;
    }

    public void onApplicationCreate(Application application) {
    }
}
