/*
 * Reads IP rows through an AppDatabase helper and turns each row into an IpRecord. MainApplication
 * builds one instance at start and keeps it in a static field.
 */
package com.obdara.app.db.dao;

import android.database.Cursor;

import com.obdara.app.db.AppDatabase;
import com.obdara.app.db.entity.IpRecord;

import java.util.ArrayList;
import java.util.List;

public class IpDao {
    private final AppDatabase database;

    public IpDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * Every IP record, in id order.
     */
    public List<IpRecord> queryAll() {
        List<IpRecord> records = new ArrayList<>();
        // Opens a readable database on each call and sorts by id. Try-with-resources closes the
        // cursor even on failure. Column indexes 0 and 1 follow the projection order.
        try (Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_IP, new String[]{"id", "ip"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(new IpRecord(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return records;
    }
}
