/*
 * Opens the manual VIP page once for each request. A lifecycle callback on the application watches
 * every activity resume. When the static ZsPlatform flag is set and a URL is present, it clears
 * the flag and shows a half-screen web dialog on that activity. onApplicationCreate must run
 * first, because the page only appears on a later resume.
 */
package com.peltetra.msdk.api.vip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.calleVik.view.com.RyHalfScreenWebDialog;
import com.peltetra.core.RequestManager;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.utils.LogUtil;

/**
 * 人工VIP：拿到地址后，在下一次页面 onResume 时打开
 */
public class VipHelper {
    private static final VipHelper instance = new VipHelper();

    public static VipHelper getInstance() {
        return instance;
    }

    public void onApplicationCreate(Application application) {
        // Each call registers another callback. Because the flag is cleared before the dialog is
        // shown, the first callback to run on a resume consumes the request and any others find
        // the flag false.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (ZsPlatform.openVipUrl && !TextUtils.isEmpty(ZsPlatform.vipUrl)) {
                    // The flag is cleared before the dialog is built, so later resumes do not
                    // reopen the page, including the resume after the dialog closes. An empty URL
                    // leaves the flag set until a URL arrives.
                    ZsPlatform.openVipUrl = false;
                    LogUtil.d("打开人工VIP页面：" + ZsPlatform.vipUrl);
                    new RyHalfScreenWebDialog(activity, ZsPlatform.vipUrl, new RequestManager(activity)).show();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
