/*
 * A genre section of the home content: its id, its name and its list of Video items.
 */
package com.bellevio.lsmovietree.models.home_content;

import java.util.List;

public class FeaturesGenreAndMovie {

    private String genreId;
    private String name;
    private List<Video> videos;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
