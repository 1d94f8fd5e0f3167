/*
 * One slide of the home slider: display text and an image, plus an action type, id and URL.
 */
package com.bellevio.lsmovietree.models.home_content;

public class Slide {

    private String title;
    private String description;
    private String imageLink;
    private String actionType;
    private String actionId;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
