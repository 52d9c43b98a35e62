/*
 * Writes conversion events into a table in a separate SQLite database file, created at version 1
 * on first open. Each insert opens the writable database, adds one row and closes it again, so no
 * connection is held between calls.
 */
package com.peltetra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltetra.utils.LogUtil;

/**
 * 转化事件表 CONVERSION_EVENT
 */
public class ConversionEventDao {
    private final SQLiteOpenHelper helper;

    public ConversionEventDao(Context context) {
        // The helper is lazy: the database file and table are created only when
        // getWritableDatabase first runs.
        helper = new SQLiteOpenHelper(context, "conversion_event.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // SQLite assigns ID; the other columns mirror the bean's fields, with TIME stored
                // as text.
                db.execSQL("CREATE TABLE IF NOT EXISTS CONVERSION_EVENT (ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, EVENT INTEGER, TIME TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertEventData(ConversionEventBean bean) {
        ContentValues values = new ContentValues();
        values.put("UID", bean.getUid());
        values.put("EVENT", bean.getEvent());
        values.put("TIME", bean.getTime());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("CONVERSION_EVENT", null, values);
        db.close();
        LogUtil.d("插入转化事件：" + bean.getEvent());
    }
}
