/*
 * Reports whether any installed activity can handle a dial intent, which the comment below treats
 * as a sign of a real device.
 */
package com.peltetra.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SimulatorCheckUtil {
    /**
     * 能否拨号：模拟器上通常没有拨号界面
     */
    public static boolean canDial(Context context) {
        // Only intent resolution is checked; the intent is never started, so nothing is dialled.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
