/*
 * The body of the home_content response, one field per section. Gson fills fields by their exact
 * names, so a section missing from the JSON stays null instead of becoming an empty list.
 */
package com.bellevio.lsmovietree.models.home_content;

import java.util.List;

public class HomeContent {

    private Slider slider;
    private List<AllGenre> allGenre;
    private List<LatestMovie> latestMovies;
    private List<LatestTvseries> latestTvseries;
    private List<LatestMovie> latestMoviesVisto;
    private List<LatestTvseries> latestTvseriesVistas;
    private List<FeaturesGenreAndMovie> featuresGenreAndMovie;

    public Slider getSlider() {
        return slider;
    }

    public List<AllGenre> getAllGenre() {
        return allGenre;
    }

    public List<LatestMovie> getLatestMovies() {
        return latestMovies;
    }

    public List<LatestTvseries> getLatestTvseries() {
        return latestTvseries;
    }

    public List<LatestMovie> getLatestMoviesVisto() {
        return latestMoviesVisto;
    }

    public List<LatestTvseries> getLatestTvseriesVistas() {
        return latestTvseriesVistas;
    }

    public List<FeaturesGenreAndMovie> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }
}
