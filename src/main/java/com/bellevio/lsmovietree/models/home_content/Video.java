package com.bellevio.lsmovietree.models.home_content;

/**
 * A video of a genre section: a movie's fields plus whether it is a series ("0" = movie).
 */
public class Video extends LatestMovie {

    private String isTvseries;

    public String getIsTvseries() {
        return isTvseries;
    }
}
