/*
 * Posts one notification for an ad. It creates the channel on Android O and later, wraps a
 * broadcast built by ClickHandlerReceiver.createIntent in an immutable PendingIntent where the API
 * allows it, and shows the ad's title and text. Tapping the notification sends that broadcast and
 * removes the notification.
 */
package com.zenvovel.ads.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.receivers.ClickHandlerReceiver

/**
 * Shows an ad as a notification; tapping it broadcasts the ad's click.
 */
internal class PushDispatcher(
    private val context: Context,
    private val adResponse: AdResponse,
    private val extras: Bundle?
) {
    private companion object {
        const val CHANNEL_ID = "zenvovel_ads"
    }

    fun dispatch() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from API 26; creating a channel again with the same id
        // updates that channel, so repeated calls to dispatch add no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Ads", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // FLAG_IMMUTABLE exists from API 23; below that no mutability flag is added.
        val immutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // The hashCode of the data class serves as both request code and notification id, so two
        // ads with the same title, text and url share both: a second dispatch replaces the first
        // notification, and FLAG_UPDATE_CURRENT swaps in the new extras.
        val click = PendingIntent.getBroadcast(
            context,
            adResponse.hashCode(),
            ClickHandlerReceiver.createIntent(context, adResponse, extras),
            PendingIntent.FLAG_UPDATE_CURRENT or immutable
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(adResponse.title)
            .setContentText(adResponse.text)
            .setContentIntent(click)
            .setAutoCancel(true)
            .build()
        manager.notify(adResponse.hashCode(), notification)
    }
}
