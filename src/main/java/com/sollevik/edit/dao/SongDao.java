/*
 * Looks up one song by id in the song table and returns its title and content, or null.
 */
package com.sollevik.edit.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollevik.edit.entitys.SongEntity;

/**
 * The songs with lyrics.
 */
public class SongDao {
    private final SQLiteOpenHelper helper;

    SongDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Null when no song has that id.
     */
    public SongEntity getSongById(int id) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT title, content FROM song WHERE id = ?", new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            SongEntity song = new SongEntity();
            // Columns are read by position, 0 for title and 1 for content, which holds only while
            // the SELECT lists them in that order.
            song.setTitle(c.getString(0));
            song.setContent(c.getString(1));
            return song;
        }
    }
}
