/*
 * Reads and writes the record table through the shared SQLiteOpenHelper, asking it for the
 * database on each call. Every read goes through the private query method, which maps each row to
 * a RecordEntity and sorts with ORDER, newest create_time first.
 */
package com.sollevik.edit.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollevik.edit.entitys.RecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved works, newest first.
 */
public class RecordDao {
    /**
     * id DESC breaks ties between equal create_time values; AUTOINCREMENT ids grow, so of two such
     * rows the later insert comes first.
     */
    private static final String ORDER = " ORDER BY create_time DESC, id DESC";

    private final SQLiteOpenHelper helper;

    RecordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(RecordEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("path", entity.getPath());
        values.put("duration", entity.getDuration());
        values.put("type", entity.getType());
        values.put("function", entity.getFunction());
        values.put("create_time", entity.getCreateTime());
        // id is left out so SQLite assigns it; the row id that insert returns (-1 on error) is not
        // passed back.
        helper.getWritableDatabase().insert("record", null, values);
    }

    public List<RecordEntity> queryRecent(int limit) {
        // The limit is bound as a parameter string; SQLite treats a negative LIMIT as no limit.
        return query("SELECT * FROM record" + ORDER + " LIMIT ?", String.valueOf(limit));
    }

    public List<RecordEntity> getAllRecords() {
        return query("SELECT * FROM record" + ORDER);
    }

    public List<RecordEntity> getRecordsByFunction(String function) {
        return query("SELECT * FROM record WHERE function = ?" + ORDER, function);
    }

    public void deleteByPath(String path) {
        // Removes every row with that path, which may be none or several.
        helper.getWritableDatabase().delete("record", "path = ?", new String[]{path});
    }

    /**
     * After a rename: the records of oldPath get the new path and name.
     */
    public void updatePath(String oldPath, String newPath, String newName) {
        ContentValues values = new ContentValues();
        values.put("path", newPath);
        values.put("name", newName);
        // Every row with oldPath changes; other columns, create_time included, keep their values,
        // so the list order stays the same.
        helper.getWritableDatabase().update("record", values, "path = ?", new String[]{oldPath});
    }

    private List<RecordEntity> query(String sql, String... args) {
        List<RecordEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws; with no rows the
        // result is an empty list, never null.
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                RecordEntity e = new RecordEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the result; the id column is not copied into the entity.
                e.setName(c.getString(c.getColumnIndexOrThrow("name")));
                e.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                e.setDuration(c.getString(c.getColumnIndexOrThrow("duration")));
                e.setType(c.getString(c.getColumnIndexOrThrow("type")));
                e.setFunction(c.getString(c.getColumnIndexOrThrow("function")));
                e.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                list.add(e);
            }
        }
        return list;
    }
}
