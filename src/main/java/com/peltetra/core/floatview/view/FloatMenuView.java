/*
 * Puts a single 48 dp icon on the left edge, vertically centred, of an Activity's window and swaps
 * its drawable between a red-packet image and a plain one. Later calls find the icon again by its
 * tag, so repeated calls reuse one view per window instead of stacking new ones.
 */
package com.peltetra.core.floatview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltetra.means.OutilTool;
import com.peltetra.utils.DisplayUtils;

/**
 * 悬浮图标：红包图标或普通图标
 */
public class FloatMenuView {
    private static final String ICON_TAG = "ry_float_icon_view";
    /**
     * Set on every call, even when no icon can be shown because the context is not an Activity.
     */
    public static boolean isRedPacketIcon = false;

    public static void setFloatIconView(Context context, boolean redPacket) {
        isRedPacketIcon = redPacket;
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The lookup by tag is what keeps the icon unique in this window.
        ImageView icon = decorView.findViewWithTag(ICON_TAG);
        if (icon == null) {
            icon = new ImageView(activity);
            icon.setTag(ICON_TAG);
            int size = DisplayUtils.dp2px(activity, 48);
            decorView.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // The drawable is resolved by name in the app's own package at run time.
        icon.setImageResource(OutilTool.getIdByName(redPacket ? "ry_float_red_packet" : "ry_float_icon", "drawable", activity));
    }
}
