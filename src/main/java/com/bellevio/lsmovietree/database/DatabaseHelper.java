/*
 * Wraps the SQLite file lsmovietree.db, which has three tables, each with an autoincrement id. A
 * Configuration is stored as one Gson JSON string per row, and the newest row is the one read
 * back. The download table can only be emptied through this class.
 */
package com.bellevio.lsmovietree.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellevio.lsmovietree.network.model.config.Configuration;
import com.google.gson.Gson;

/**
 * The app's own database: the server configuration (kept as its JSON), downloads and the
 * continue-watching entries.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String CONTINUE_WATCHING_TABLE = "continue_watching";
    private static final String CONFIG_TABLE = "app_config";
    private static final String DOWNLOAD_TABLE = "download_data";

    public DatabaseHelper(Context context) {
        // Database version 1; onCreate runs only when the file does not exist yet.
        super(context, "lsmovietree.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONFIG_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        db.execSQL("CREATE TABLE " + DOWNLOAD_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        db.execSQL("CREATE TABLE " + CONTINUE_WATCHING_TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT, title TEXT, image_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call adds a row instead of replacing one, so older configurations stay until
     * deleteAllAppConfig.
     */
    public void insertConfigurationData(Configuration configuration) {
        ContentValues values = new ContentValues();
        values.put("data", new Gson().toJson(configuration));
        getWritableDatabase().insert(CONFIG_TABLE, null, values);
    }

    /**
     * @return the latest stored configuration, or null when there is none.
     */
    public Configuration getConfigurationData() {
        // Sorted by id descending with a limit of 1, so with rows 1, 2 and 3 stored, row 3 is
        // returned.
        try (Cursor cursor = getReadableDatabase().query(CONFIG_TABLE, new String[]{"data"},
                null, null, null, null, "id DESC", "1")) {
            // moveToFirst is false on an empty table, which yields null; try-with-resources closes
            // the cursor on every path.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), Configuration.class) : null;
        }
    }

    public void deleteAllAppConfig() {
        getWritableDatabase().delete(CONFIG_TABLE, null, null);
    }

    public void deleteAllDownloadData() {
        getWritableDatabase().delete(DOWNLOAD_TABLE, null, null);
    }
}
