// Stand-in for the aggregator host SDK's app helpers: manifest meta-data and JSON (through Gson).
package com.hzwx.fx.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Meta-data lookup yields def when the bundle, key or package is missing.
 */
public class AppUtil {
    public static String getMetaData(Context context, String key, String def) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null || !metaData.containsKey(key)) return def;
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
