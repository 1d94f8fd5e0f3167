package com.zenvovel.ads

import android.content.Context
import com.zenvovel.ads.data.DataManager

object ZenvovelSdk {

    /**
     * Keeps the app id that the SDK serves ads for.
     */
    @JvmStatic
    fun initialize(context: Context, appId: String) {
        DataManager.preferences(context).edit().putString("appId", appId).apply()
        ZenvovelLog.i("Initialized for $appId")
    }
}
