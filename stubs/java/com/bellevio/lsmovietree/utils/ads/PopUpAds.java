/*
 * STAND-IN for the app's pop-up ads, an ad service that is not rebuilt: it counts the clicks it
 * is told of and shows no ad.
 */
package com.bellevio.lsmovietree.utils.ads;

import android.content.Context;
import android.util.Log;

public class PopUpAds {

    private static final PopUpAds INSTANCE = new PopUpAds();
    private int clicks;

    public static PopUpAds getInstance() {
        return INSTANCE;
    }

    public synchronized void registerClick(Context context) {
        clicks++;
        Log.i("PopUpAds", "click " + clicks);
    }
}
