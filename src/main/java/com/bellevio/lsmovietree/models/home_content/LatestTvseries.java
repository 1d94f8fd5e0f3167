package com.bellevio.lsmovietree.models.home_content;

/**
 * A series in the home lists carries the same fields as a movie.
 */
public class LatestTvseries extends LatestMovie {
}
