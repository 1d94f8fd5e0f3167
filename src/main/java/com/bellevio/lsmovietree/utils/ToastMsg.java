/*
 * Shows the given message as a plain short toast through the context kept at construction; no icon
 * is set.
 */
package com.bellevio.lsmovietree.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {

    private final Context context;

    public ToastMsg(Context context) {
        this.context = context;
    }

    public void toastIconError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
