/*
 * Reads the device's Settings.Secure ANDROID_ID and returns an empty string instead of null.
 */
package com.peltetra.means;

import android.content.Context;
import android.provider.Settings;

public class OutilInfo {
    public String getZsandroidid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
