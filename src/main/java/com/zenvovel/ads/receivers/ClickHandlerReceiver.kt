/*
 * Carries an AdResponse and optional extras through a broadcast to ClickDispatcher. createIntent
 * packs them under "adResponse" and "adExtras", and onReceive reads the same keys. Intents without
 * an ad are ignored, while null extras are still passed on.
 */
package com.zenvovel.ads.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.handlers.click.ClickDispatcher

internal class ClickHandlerReceiver : BroadcastReceiver() {

    companion object {
        fun createIntent(context: Context, adResponse: AdResponse, extras: Bundle?) =
            Intent(context, ClickHandlerReceiver::class.java)
                .putExtra("adResponse", adResponse)
                .putExtra("adExtras", extras)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val adResponse = intent.getParcelableExtra<AdResponse>("adResponse") ?: return
        val extras = intent.getBundleExtra("adExtras")
        ClickDispatcher.dispatch(context, adResponse, extras)
    }
}
