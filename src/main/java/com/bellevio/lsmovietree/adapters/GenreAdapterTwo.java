package com.bellevio.lsmovietree.adapters;

import android.content.Context;

import com.bellevio.lsmovietree.models.CommonModels;

import java.util.List;

/**
 * The genres row; type and source name where the list is shown ("genre", "home").
 */
public class GenreAdapterTwo extends HomePageAdapter {

    public GenreAdapterTwo(Context context, List<CommonModels> list, String type, String source) {
        super(context, list);
    }
}
