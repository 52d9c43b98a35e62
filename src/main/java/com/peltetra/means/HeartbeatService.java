package com.peltetra.means;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

// TODO(H5): bound keep-alive service
public class HeartbeatService extends Service {
    public static boolean isRunning(Context context) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
