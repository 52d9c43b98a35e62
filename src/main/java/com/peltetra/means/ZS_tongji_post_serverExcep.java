package com.peltetra.means;

import android.content.Context;

// TODO(H5): uncaught-exception handler saving the crash for sendErrorLog
public class ZS_tongji_post_serverExcep {
    private static final ZS_tongji_post_serverExcep instance = new ZS_tongji_post_serverExcep();

    public static ZS_tongji_post_serverExcep getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
