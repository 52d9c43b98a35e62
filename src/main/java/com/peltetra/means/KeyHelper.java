package com.peltetra.means;

/**
 * Key助手
 */

public class KeyHelper {

    /**
     * 抬头弹窗第一次是否弹出
     */
    public final static String SP_H5_POP_DIALOG_FIRST = "h5_pop_dialog_first";
}
