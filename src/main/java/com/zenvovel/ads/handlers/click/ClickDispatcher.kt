package com.zenvovel.ads.handlers.click

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenvovel.ads.AdResponse

internal object ClickDispatcher {

    /**
     * Opens the ad's target in a new task, as a receiver has no activity of its own.
     */
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(context: Context, adResponse: AdResponse, extras: Bundle?) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(adResponse.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
