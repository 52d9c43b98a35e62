/*
 * An enum singleton that stamps an event with the current time in whole seconds, e.g. 12,345 ms
 * becomes "12", and writes it through a fresh ConversionEventDao.
 */
package com.peltetra.msdk.api;

import android.content.Context;

import com.peltetra.db.ConversionEventBean;
import com.peltetra.db.ConversionEventDao;

/**
 * 转化事件记录
 */
public enum ConversionMonitor {
    INSTANCE;

    public void recordEvent(Context context, String uid, int event) {
        ConversionEventBean bean = new ConversionEventBean();
        bean.setUid(uid);
        bean.setEvent(event);
        bean.setTime(String.valueOf(System.currentTimeMillis() / 1000L));
        new ConversionEventDao(context).insertEventData(bean);
    }
}
