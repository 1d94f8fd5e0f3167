/*
 * Gives the SDK its private preferences file and adds emails to a string set stored there.
 */
package com.zenvovel.ads.data

import android.content.Context
import android.content.SharedPreferences

internal object DataManager {

    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("zenvovel_ads", Context.MODE_PRIVATE)

    /**
     * Keeps the user's emails, each once.
     */
    fun addEmail(context: Context, email: String) {
        val preferences = preferences(context)
        // Adding to a set drops duplicates, and a new set is built and stored rather than the one
        // getStringSet returned.
        val emails = preferences.getStringSet("emails", emptySet())!! + email
        preferences.edit().putStringSet("emails", emails).apply()
    }
}
