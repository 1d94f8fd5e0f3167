/*
 * Writes strings and booleans to one private preferences file, the same file that PreferenceUtils
 * and the tests read.
 */
package com.bellevio.lsmovietree.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public static final String PREF_NAME = "lsmovietree_prefs";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but reads through the same preferences see the
        // value at once.
        pref.edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
