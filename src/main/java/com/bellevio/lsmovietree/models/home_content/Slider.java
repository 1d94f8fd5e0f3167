/*
 * Wraps the slides list, which is null when the JSON has no "slide" key.
 */
package com.bellevio.lsmovietree.models.home_content;

import java.util.List;

public class Slider {

    private List<Slide> slide;

    public List<Slide> getSlide() {
        return slide;
    }
}
