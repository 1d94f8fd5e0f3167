package com.bellevio.lsmovietree.utils;

import android.view.View;
import android.view.ViewGroup;

public class StatusBarHelper {

    /**
     * Moves a view that is drawn under a transparent status bar down by the bar's height.
     */
    public static void applyStatusBarMargin(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin =
                    view.getResources().getDimensionPixelSize(id);
        }
    }
}
