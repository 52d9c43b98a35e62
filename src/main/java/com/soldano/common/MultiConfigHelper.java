/*
 * Loads the multi-channel properties asset, named by OutilString.CONFIG_FILE, into a new
 * Properties object on every call.
 */
package com.soldano.common;

import android.content.Context;

import com.peltetra.means.OutilString;
import com.peltetra.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * assets 下多渠道配置文件（properties）
 */
public class MultiConfigHelper {
    public static final String MULTI_CONFIG_FILE = OutilString.CONFIG_FILE;

    /**
     * 读取多渠道配置，文件缺失时返回空配置
     */
    public static Properties getMultiFile(Context context) {
        // Created before the read, so a missing or unreadable file still yields an empty, non-null
        // result; keys read before an IOException stay in it.
        Properties properties = new Properties();
        try {
            InputStream is = context.getAssets().open(MULTI_CONFIG_FILE);
            properties.load(is);
            is.close();
        } catch (IOException e) {
            LogUtil.e("getMultiFile", "读取 " + MULTI_CONFIG_FILE + " 失败", e);
        }
        return properties;
    }
}
