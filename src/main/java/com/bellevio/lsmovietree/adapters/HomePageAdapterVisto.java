/*
 * A HomePageAdapter subclass that adds nothing and binds rows exactly as its parent does.
 */
package com.bellevio.lsmovietree.adapters;

import android.content.Context;

import com.bellevio.lsmovietree.models.CommonModels;

import java.util.List;

/**
 * The most viewed movies or series.
 */
public class HomePageAdapterVisto extends HomePageAdapter {

    public HomePageAdapterVisto(Context context, List<CommonModels> list) {
        super(context, list);
    }
}
