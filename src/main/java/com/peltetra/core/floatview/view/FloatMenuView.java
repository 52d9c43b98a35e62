package com.peltetra.core.floatview.view;

import android.content.Context;

// TODO(H5)
public class FloatMenuView {
    public static boolean isRedPacketIcon = false;

    public static void setFloatIconView(Context context, boolean redPacket) {
    }
}
