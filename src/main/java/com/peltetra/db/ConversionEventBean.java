/*
 * Holds one conversion event row, made up of the user id, an event code and a time string, passed
 * from ConversionMonitor to ConversionEventDao for insertion.
 */
package com.peltetra.db;

/**
 * 转化事件
 */
public class ConversionEventBean {
    private String uid;
    private int event;
    private String time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
