/*
 * Holds one process-wide mutable int, which stays 0 until something assigns it.
 */
package com.peltetra.msdk.api;

public class GameTimeStatisticUtil {
    /**
     * 防沉迷游客支付类型
     */
    public static int antiAddictionPayType = 0;
}
