/*
 * Eagerly created singleton holding one boolean flag for the red-packet entrance, which stays
 * false until setIsEntranceOpen is called.
 */
package com.peltetra.msdk.api;

/**
 * 红包福利入口状态
 */
public class RedPacketBenefitsData {
    private static final RedPacketBenefitsData instance = new RedPacketBenefitsData();
    private boolean isEntranceOpen = false;

    public static RedPacketBenefitsData getInstance() {
        return instance;
    }

    public void setIsEntranceOpen(boolean isEntranceOpen) {
        this.isEntranceOpen = isEntranceOpen;
    }
}
