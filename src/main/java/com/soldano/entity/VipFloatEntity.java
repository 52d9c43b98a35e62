package com.soldano.entity;

// TODO(H5): Gson entity of the VIP info answer
public class VipFloatEntity {
    private Info info;
    private String uid;
    private long startTime;

    public Info getInfo() { return info; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

    public static class Info {
        private String id;

        public String getId() { return id; }
    }
}
