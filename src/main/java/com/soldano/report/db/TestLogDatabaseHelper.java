/*
 * Stores test tracking events in a local SQLite table and turns them back into a request payload.
 * insertTestLog appends one row per event. queryTestLogParams reads every row of one pack type,
 * oldest first, packs them into a JSON array and adds the game and package ids as form fields.
 * Each call opens its own helper on the same file and closes the database when it is done.
 */
package com.soldano.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltetra.msdk.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试打点数据库：表 TEST_LOG
 */
public class TestLogDatabaseHelper extends SQLiteOpenHelper {
    public static final int PACK_TYPE_RELEASE = 1;

    public TestLogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes creation repeatable, and AUTOINCREMENT makes ID follow insertion
        // order, which the query sorts by.
        db.execSQL("CREATE TABLE IF NOT EXISTS TEST_LOG (ID INTEGER PRIMARY KEY AUTOINCREMENT, PACK_TYPE INTEGER, EVENT TEXT, TIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记下一条测试打点
     */
    public static void insertTestLog(Context context, int packType, String event, String time) {
        ContentValues values = new ContentValues();
        values.put("PACK_TYPE", packType);
        values.put("EVENT", event);
        values.put("TIME", time);
        // A new helper on each call creates the table on first use, in TEST_LOG.db in the app's
        // database directory, at version 1.
        SQLiteDatabase db = new TestLogDatabaseHelper(context, "TEST_LOG.db", null, 1).getWritableDatabase();
        db.insert("TEST_LOG", null, values);
        db.close();
    }

    /**
     * 该包类型的全部打点，data 为 JSON 数组
     */
    public static RequestParams queryTestLogParams(Context context, int packType, String gameId, String pkId) {
        JSONArray array = new JSONArray();
        SQLiteDatabase db = new TestLogDatabaseHelper(context, "TEST_LOG.db", null, 1).getReadableDatabase();
        // Rows are matched on PACK_TYPE, bound as a string argument, and sorted by ID, so the
        // array lists events oldest first.
        Cursor cursor = db.query("TEST_LOG", new String[]{"ID", "PACK_TYPE", "EVENT", "TIME"}, "PACK_TYPE = ?",
                new String[]{String.valueOf(packType)}, null, null, "ID");
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                // Column indexes follow the projection: 0 ID, 1 PACK_TYPE, 2 EVENT, 3 TIME. A row
                // becomes {"id":3,"pack_type":1,"event":"x","time":"t"}.
                row.put("id", cursor.getInt(0));
                row.put("pack_type", cursor.getInt(1));
                row.put("event", cursor.getString(2));
                row.put("time", cursor.getString(3));
                array.put(row);
            }
        } catch (JSONException e) {
            // A JSON error stops reading further rows, but the rows already added are still sent.
            e.printStackTrace();
        } finally {
            // The cursor and database are closed even when a row fails, before the params are
            // built.
            cursor.close();
            db.close();
        }
        // Null ids become empty values through RequestParams.put. With no matching rows, data is
        // the empty array [].
        RequestParams params = new RequestParams();
        params.put("gid", gameId);
        params.put("pkid", pkId);
        params.put("packtype", String.valueOf(packType));
        params.put("data", array.toString());
        return params;
    }
}
