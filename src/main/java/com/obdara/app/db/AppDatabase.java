/*
 * SQLite helper for app.db at schema version 1. Its single table stores IP strings under an
 * autoincrement id. IpDao reads it, and the tests insert into it directly.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String TABLE_IP = "ip_record";

    public AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. AUTOINCREMENT ids start at 1, which
        // the IP list test relies on.
        db.execSQL("CREATE TABLE " + TABLE_IP + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
