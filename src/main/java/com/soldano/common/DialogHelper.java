package com.soldano.common;

import android.content.Context;

import com.peltetra.core.RequestManager;

// TODO(H5)
public class DialogHelper {
    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    public void showNewPicturePosterDialog(RequestManager requestManager, Context context, int type, boolean flag) {
    }
}
