/*
 * A movie in the home lists, with every value held as a String. LatestTvseries and Video extend
 * it.
 */
package com.bellevio.lsmovietree.models.home_content;

public class LatestMovie {

    private String videosId;
    private String title;
    private String release;
    private String videoQuality;
    private String isPaid;
    private String thumbnailUrl;
    private String posterUrl;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease() {
        return release;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    /**
     * A String, not a boolean, so callers compare its text.
     */
    public String getIsPaid() {
        return isPaid;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
