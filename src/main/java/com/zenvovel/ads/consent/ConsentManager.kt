/*
 * Shows a consent dialog about ad personalisation once and stores the answer as a boolean in the
 * SDK's preferences.
 */
package com.zenvovel.ads.consent

import android.app.Activity
import android.app.AlertDialog
import com.zenvovel.ads.data.DataManager

object ConsentManager {

    private const val KEY = "consent"

    /**
     * Asks the user once whether ads may be personalised, and keeps the answer.
     */
    @JvmStatic
    fun requestIfRequired(activity: Activity) {
        val preferences = DataManager.preferences(activity)
        // The presence of the key decides, not its value, so a stored false skips the dialog too.
        if (preferences.contains(KEY)) return
        // The dialog can't be cancelled, so until a button is tapped the key stays absent and the
        // next call shows the dialog again.
        AlertDialog.Builder(activity)
            .setTitle("Ads")
            .setMessage("Allow ads personalised for you?")
            .setPositiveButton("Allow") { _, _ -> preferences.edit().putBoolean(KEY, true).apply() }
            .setNegativeButton("Deny") { _, _ -> preferences.edit().putBoolean(KEY, false).apply() }
            .setCancelable(false)
            .show()
    }
}
