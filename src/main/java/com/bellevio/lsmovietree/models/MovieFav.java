/*
 * Holds a favourite's id, name, poster path and content type, fixed at construction.
 */
package com.bellevio.lsmovietree.models;

public class MovieFav {

    private final String movieId;
    private final String name;
    private final String posterPath;
    private final String typeContent;

    public MovieFav(String movieId, String name, String posterPath, String typeContent) {
        this.movieId = movieId;
        this.name = name;
        this.posterPath = posterPath;
        this.typeContent = typeContent;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getName() {
        return name;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getTypeContent() {
        return typeContent;
    }
}
