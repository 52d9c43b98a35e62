package com.peltetra.db;

import android.content.Context;

// TODO(H5)
public class ConversionEventDao {
    public ConversionEventDao(Context context) {
    }

    public void insertEventData(ConversionEventBean bean) {
    }
}
