/*
 * A bound service that returns a plain Binder, with a static check that scans the running services
 * reported by ActivityManager for this class.
 */
package com.peltetra.means;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

/**
 * 保活服务，由 onResume 启动并绑定
 */
public class HeartbeatService extends Service {
    private final IBinder binder = new Binder();

    /**
     * Matches by fully qualified class name, so any running instance of this service counts;
     * returns false when none is listed.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (HeartbeatService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
