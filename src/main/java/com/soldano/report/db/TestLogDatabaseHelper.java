package com.soldano.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltetra.msdk.http.RequestParams;

// TODO(H5)
public class TestLogDatabaseHelper extends SQLiteOpenHelper {
    public static final int PACK_TYPE_RELEASE = 1;

    public TestLogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static RequestParams queryTestLogParams(Context context, int packType, String gameId, String pkId) {
        return new RequestParams();
    }
}
