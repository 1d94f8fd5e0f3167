/*
 * Creates the favourites database, favorites.db, with a single table whose four data columns hold
 * the same values as MovieFav's four fields.
 */
package com.bellevio.lsmovietree.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperFavorite extends SQLiteOpenHelper {

    public DatabaseHelperFavorite(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the only key, so nothing stops the same movie_id from being stored twice.
        db.execSQL("CREATE TABLE FavouriteMoviesTable (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " movie_id TEXT, poster_path TEXT, name TEXT, type_content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
