/*
 * Turns geofence enter and exit transitions into a push dispatch for the ad carried in the same
 * intent. enqueue schedules the work as a JobIntentService job. onHandleWork parses the event,
 * drops errors and other transition types, reads the AdResponse extra, and runs PushDispatcher on
 * the IO scope while blocking until it ends. That scope belongs to the service instance and is
 * cancelled in onDestroy.
 */
package com.zenvovel.ads.geofencing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.ZenvovelLog
import com.zenvovel.ads.push.PushDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Handle Geofence Transition intents.
 */
internal class GeofenceIntentService : JobIntentService() {

    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    companion object {
        private val VALID_TRANSITIONS = listOf(
            Geofence.GEOFENCE_TRANSITION_ENTER,
            Geofence.GEOFENCE_TRANSITION_EXIT
        )

        fun enqueue(context: Context, intent: Intent) {
            // JobIntentService expects every enqueue for this class to use the same job id.
            enqueueWork(context, GeofenceIntentService::class.java, 80471232, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dispatch still running when the service is destroyed is cancelled.
        scope.cancel()
    }

    override fun onHandleWork(intent: Intent) {
        ZenvovelLog.i("Geofence job service called")

        val event = GeofencingEvent.fromIntent(intent)

        if (event.hasError()) {
            ZenvovelLog.e("Geofence job error: ${event.errorCode}")
            return
        }

        // Dwell and any other transition types are dropped without logging.
        if (event.geofenceTransition !in VALID_TRANSITIONS) {
            return
        }

        // An intent without an ad under "adResponse" ends the job silently.
        val adResponse = AdResponse.fromIntent(intent, "adResponse") ?: return
        // The original geofence intent goes to the dispatcher under the key "intent".
        val extras = Bundle().also { it.putParcelable("intent", intent) }

        // The job ends when onHandleWork returns, so the dispatch is awaited on the job's thread.
        runBlocking {
            scope.launch {
                PushDispatcher(this@GeofenceIntentService, adResponse, extras).dispatch()
            }.join()
        }
    }

}
