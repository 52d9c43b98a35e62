package com.peltetra.means;

import android.content.Context;

import com.peltetra.msdk.api.UserInfo;
import com.peltetra.msdk.http.RequestParams;

// TODO(H3)
public class SPUtils {
    public static void put(Context context, String key, Object value) {
    }

    public static <T> T get(Context context, String key, Class<T> clazz) {
        return null;
    }

    /** 保存崩溃信息，供下次启动 sendErrorLog */
    public static void putSdkError(Context context, String errorInfo) {
    }

    public static RequestParams getSdkError(Context context) {
        return null;
    }

    public static void clearSdkError(Context context) {
    }

    public static void putUserToList(Context context, String account, String password, boolean isLast) {
    }

    public static UserInfo getLastUser(Context context) {
        return new UserInfo();
    }
}
