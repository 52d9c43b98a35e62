package com.peltetra.db;

// TODO(H5)
public class ConversionEventBean {
    public void setUid(String uid) { }
    public void setEvent(int event) { }
    public void setTime(String time) { }
}
