/*
 * Checks the Favorite store of favourite titles: adding, listing newest first, removing by id, and
 * that a repeated, empty or null id is never stored. favourites() flattens getFavMovieBriefs into
 * "id name poster type;" entries in list order, so one string comparison checks both content and
 * order.
 */
package com.bellevio.lsmovietree.database.favoritedatabasefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellevio.lsmovietree.models.MovieFav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String favourites() {
        StringBuilder out = new StringBuilder();
        // The order of this list is the order the assertions compare.
        for (MovieFav fav : Favorite.getFavMovieBriefs(context)) {
            out.append(fav.getMovieId()).append(' ').append(fav.getName()).append(' ')
                    .append(fav.getPosterPath()).append(' ').append(fav.getTypeContent()).append(';');
        }
        return out.toString();
    }

    @Test
    public void favouritesListNewestFirstAndRemoveTakesOneOut() {
        Favorite.addMovieToFav(context, "101", "/p/101.jpg", "El Río", "movie");
        Favorite.addMovieToFav(context, "201", "/p/201.jpg", "La Torre", "tvseries");
        // 201 was added second but is listed first, which is the newest-first rule.
        assertEquals("201 La Torre /p/201.jpg tvseries;101 El Río /p/101.jpg movie;", favourites());

        Favorite.removeMovieFromFav(context, "201");
        assertFalse(Favorite.isMovieFav(context, "201"));
        assertTrue(Favorite.isMovieFav(context, "101"));
        assertEquals("101 El Río /p/101.jpg movie;", favourites());
    }

    @Test
    public void duplicatesAndEmptyIdsAreNotStored() {
        Favorite.addMovieToFav(context, "101", "/p/101.jpg", "El Río", "movie");
        // The second add of 101 and the adds with an empty or a null id must all leave the list at
        // the single 101 entry.
        Favorite.addMovieToFav(context, "101", "/p/101.jpg", "El Río", "movie");
        Favorite.addMovieToFav(context, "", "/p/x.jpg", "Sin id", "movie");
        Favorite.addMovieToFav(context, null, "/p/x.jpg", "Sin id", "movie");
        assertEquals("101 El Río /p/101.jpg movie;", favourites());
        assertFalse(Favorite.isMovieFav(context, ""));
        assertFalse(Favorite.isMovieFav(context, null));
    }
}
