/*
 * A mutable item model for the home lists. Of its fields, only the title and image URL have
 * getters, and those are the two values HomePageAdapter displays. Every value is a String,
 * including the paid flag.
 */
package com.bellevio.lsmovietree.models;

public class CommonModels {

    private String id;
    private String title;
    private String videoType;
    private String imageUrl;
    private String posterUrl;
    private String releaseDate;
    private String quality;
    private String isPaid;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }
}
