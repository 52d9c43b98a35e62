/*
 * One private preferences file backs everything here. put picks the storage form by value type and
 * get reverses it, so an object written by put comes back as the requested class. Built on these
 * are a crash-report slot that the crash handler fills and that is read and cleared for upload,
 * the saved account list, and the last logged-in account.
 */
package com.peltetra.means;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.peltetra.msdk.api.UserInfo;
import com.peltetra.msdk.http.RequestParams;
import com.soldano.common.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * SDK 本地存储（一个 SharedPreferences 文件）：字符串和布尔值原样保存，其他对象存 Gson JSON
 */
public class SPUtils {
    private static final String FILE_NAME = "rzs_sdk_sp";
    private static final String KEY_USER_LIST = "user_list";
    private static final String KEY_SDK_ERROR = "sdk_error";
    private static final String KEY_SDK_ERROR_TIME = "sdk_error_time";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything else, numbers and lists included, is stored as its Gson JSON text.
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static <T> T get(Context context, String key, Class<T> clazz) {
        Object value = sp(context).getAll().get(key);
        // A value already of the requested type, such as a Boolean from put, is returned as is; a
        // missing key gives null through clazz.cast.
        if (value == null || clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        // Otherwise stored JSON text is parsed into clazz, e.g. the user list into UserInfo[]; any
        // other mismatched type gives null.
        return value instanceof String ? gson.fromJson((String) value, clazz) : null;
    }

    /** 保存崩溃信息，供下次启动 sendErrorLog */
    public static void putSdkError(Context context, String errorInfo) {
        // Both keys go in one edit, with the time stored as epoch milliseconds in text.
        sp(context).edit().putString(KEY_SDK_ERROR, errorInfo)
                .putString(KEY_SDK_ERROR_TIME, String.valueOf(System.currentTimeMillis())).apply();
    }

    /**
     * 上次保存的崩溃信息（error、errortime），没有时 null
     */
    public static RequestParams getSdkError(Context context) {
        String error = sp(context).getString(KEY_SDK_ERROR, null);
        if (error == null) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put("error", error);
        params.put("errortime", sp(context).getString(KEY_SDK_ERROR_TIME, ""));
        return params;
    }

    public static void clearSdkError(Context context) {
        sp(context).edit().remove(KEY_SDK_ERROR).remove(KEY_SDK_ERROR_TIME).apply();
    }

    /**
     * 账号列表（最新在前，同一账号只保留一条）；isLast 时记为上次登录的账号（账号登录）
     */
    public static void putUserToList(Context context, String account, String password, boolean isLast) {
        UserInfo user = new UserInfo(account, password, "1");
        UserInfo[] saved = get(context, KEY_USER_LIST, UserInfo[].class);
        List<UserInfo> users = saved == null ? new ArrayList<UserInfo>() : new ArrayList<>(Arrays.asList(saved));
        Iterator<UserInfo> iterator = users.iterator();
        // Drops earlier entries with the same account, so saving A over a list [B, A] gives [A,
        // B].
        while (iterator.hasNext()) {
            if (iterator.next().getAccount().equals(account)) {
                iterator.remove();
            }
        }
        users.add(0, user);
        put(context, KEY_USER_LIST, users);
        if (isLast) {
            put(context, Constant.SP_LAST_USER, user);
        }
    }

    public static UserInfo getLastUser(Context context) {
        UserInfo user = get(context, Constant.SP_LAST_USER, UserInfo.class);
        // Callers never get null; with no record they get a UserInfo whose fields are empty.
        return user == null ? new UserInfo() : user;
    }
}
