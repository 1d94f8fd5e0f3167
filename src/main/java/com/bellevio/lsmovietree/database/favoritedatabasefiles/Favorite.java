/*
 * Keeps favorite titles in the SQLite table FavouriteMoviesTable through DatabaseHelperFavorite,
 * matched by movie_id. Each static method builds its own helper and database in
 * try-with-resources, so both are closed when the method returns and no connection outlives a
 * call. addMovieToFav relies on isMovieFav to skip stored ids, and getFavMovieBriefs reads rows
 * back as MovieFav objects in descending id order. An SQLException is printed and swallowed, so
 * callers see no error and reads fall back to false or the rows gathered so far.
 */
package com.bellevio.lsmovietree.database.favoritedatabasefiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bellevio.lsmovietree.database.DatabaseHelperFavorite;
import com.bellevio.lsmovietree.models.MovieFav;

import java.util.ArrayList;
import java.util.List;

public class Favorite {
    public static void addMovieToFav(Context context, String movie_id ,String poster_path, String title, String type_content) {
        // A null or empty id returns before any database work, so such ids are never stored.
        if (movie_id == null || movie_id.isEmpty()) {
            return;
        }

        try (DatabaseHelperFavorite dbHelper = new DatabaseHelperFavorite(context);
             SQLiteDatabase db = dbHelper.getWritableDatabase()) {

            // The duplicate check opens its own readable connection while this writable one is
            // still open; only an id not yet present gets a row.
            if (!isMovieFav(context, movie_id)) {
                ContentValues values = new ContentValues();
                values.put("movie_id", movie_id);
                values.put("type_content", type_content);
                values.put("poster_path", poster_path);
                values.put("name", title);
                db.insert("FavouriteMoviesTable", null, values);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void removeMovieFromFav(Context context, String movie_id) {
        if (movie_id == null || movie_id.isEmpty()) {
            return;
        }
        try (DatabaseHelperFavorite dbHelper = new DatabaseHelperFavorite(context);
             SQLiteDatabase db = dbHelper.getWritableDatabase()) {
            // Removing an id that is not stored deletes nothing and raises no error.
            db.delete("FavouriteMoviesTable", "movie_id = ?", new String[]{movie_id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean isMovieFav(Context context, String movie_id) {
        if (movie_id == null || movie_id.isEmpty()) {
            return false;
        }

        boolean exists = false;
        try (DatabaseHelperFavorite dbHelper = new DatabaseHelperFavorite(context);
             SQLiteDatabase db = dbHelper.getReadableDatabase()) {

            try (Cursor cursor = db.query(
                    "FavouriteMoviesTable",
                    null,
                    "movie_id = ?",
                    new String[]{movie_id},
                    null,
                    null,
                    null
            )) {
                // Any match counts, so one row or several with the same id both give true.
                exists = cursor.getCount() > 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return exists;
    }

    public static List<MovieFav> getFavMovieBriefs(Context context) {
        List<MovieFav> favouriteMovies = new ArrayList<>();

        try (DatabaseHelperFavorite dbHelper = new DatabaseHelperFavorite(context);
             SQLiteDatabase db = dbHelper.getReadableDatabase()) {

            try (Cursor cursor = db.query(
                    "FavouriteMoviesTable",  // Table name
                    null,  // All columns
                    null,  // No selection
                    null,  // No selection arguments
                    null,  // No group by
                    null,  // No having
                    "id DESC"  // Order by ID in descending order
            )) {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow raises IllegalArgumentException for a missing column,
                    // which the SQLException handler does not catch.
                    String movie_id = cursor.getString(cursor.getColumnIndexOrThrow("movie_id"));
                    String poster_path = cursor.getString(cursor.getColumnIndexOrThrow("poster_path"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String type_content = cursor.getString(cursor.getColumnIndexOrThrow("type_content"));

                    // The constructor takes id, name, poster path, type, an order unlike the reads
                    // above.
                    favouriteMovies.add(new MovieFav(movie_id, name, poster_path, type_content));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With no rows the result is an empty list, not null.
        return favouriteMovies;
    }
}
