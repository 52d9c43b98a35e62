/*
 * Application subclass that, after the framework's onCreate, initializes
 * ZS_tongji_post_serverExcep, then ZsReport, then VipHelper with the application, once per process
 * when the manifest names it.
 */
package com.peltetra.msdk.api.sdk;

import android.app.Application;

import com.soldano.report.ZsReport;
import com.peltetra.means.ZS_tongji_post_serverExcep;
import com.peltetra.msdk.api.vip.VipHelper;
import com.peltetra.utils.LogUtil;

public class ZsAplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.v("zssdk_m", "ViVO ZsAplication...");
        ZS_tongji_post_serverExcep.getInstance().init(getApplicationContext());
        ZsReport.getInstance().onApplication(getApplicationContext());
        VipHelper.getInstance().onApplicationCreate(ZsAplication.this);
    }
}
