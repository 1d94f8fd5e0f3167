/*
 * A HomePageAdapter that starts empty and whose rows are replaced as a whole through
 * setContinueWatch.
 */
package com.bellevio.lsmovietree.adapters;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bellevio.lsmovietree.models.CommonModels;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingAdaptor extends HomePageAdapter {

    public ContinueWatchingAdaptor(Context context) {
        super(context, new ArrayList<>());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setContinueWatch(List<CommonModels> contents) {
        // The list field is final, so its contents are swapped in place; notifyDataSetChanged then
        // redraws every row.
        list.clear();
        list.addAll(contents);
        notifyDataSetChanged();
    }
}
