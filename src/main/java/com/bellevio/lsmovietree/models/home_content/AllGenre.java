/*
 * A genre entry of the home content, read-only through its getters.
 */
package com.bellevio.lsmovietree.models.home_content;

public class AllGenre {

    private String genreId;
    private String name;
    private String imageUrl;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
