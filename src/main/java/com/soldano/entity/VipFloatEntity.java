/*
 * Data holder for a VIP info reply. Only uid and startTime have setters here, and getInfo returns
 * null when no info was filled in.
 */
package com.soldano.entity;

/**
 * VIP 信息（getVIPSdkInfo 的应答），缓存于 "vip_float_entity"
 */
public class VipFloatEntity {
    private boolean status;
    private Info info;
    private String uid;
    private long startTime;

    public Info getInfo() {
        return info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public static class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
