package com.sollevik.edit.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the saved works (record) and the songs with lyrics (song). Queries are short
 * and callers may use it on the main thread.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "audio_edit.db";
    private static final int DB_VERSION = 1;

    private static DatabaseManager instance;

    private final Context appContext;
    private final RecordDao recordDao;
    private final SongDao songDao;

    private DatabaseManager(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
        recordDao = new RecordDao(this);
        songDao = new SongDao(this);
    }

    /**
     * One instance per application context (a new one only when the application itself changes,
     * as between test runs).
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public SongDao getSongDao() {
        return songDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
                + " duration TEXT, type TEXT, function TEXT, create_time INTEGER)");
        db.execSQL("CREATE TABLE song (id INTEGER PRIMARY KEY, title TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
