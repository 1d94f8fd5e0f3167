/*
 * Answers two login questions: whether the user is logged in, taken from the file PrefManager
 * writes, and whether login is mandatory, taken from the configuration stored in the database.
 */
package com.bellevio.lsmovietree.utils;

import android.content.Context;

import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.network.model.config.Configuration;

public class PreferenceUtils {

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(Constants.USER_LOGIN_STATUS, false);
    }

    /**
     * Read from the stored server configuration; optional when none is stored.
     */
    public static boolean isMandatoryLogin(Context context) {
        // Opens a new helper on each call and closes it on return.
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            Configuration configuration = db.getConfigurationData();
            // A stored configuration without an app section also gives false.
            return configuration != null && configuration.getAppConfig() != null
                    && configuration.getAppConfig().getMandatoryLogin();
        }
    }
}
