/*
 * Exercises an ads library in three parts. AccountPickerActivity starts the account chooser and
 * saves the picked account. GeofenceIntentService turns geofence events into notifications, whose
 * tap goes through ClickHandlerReceiver to a view intent for the ad's address. Geolocation must
 * survive a parcel round trip and measure distances. geofenceEvent builds events with Play
 * services' transition extra and an optional AdResponse. handle() calls the service's onHandleWork
 * by reflection, so each event is processed at once on the test thread.
 */
package com.zenvovel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.location.Geofence;
import com.zenvovel.ads.data.AccountPickerActivity;
import com.zenvovel.ads.geofencing.GeofenceIntentService;
import com.zenvovel.ads.location.models.Geolocation;
import com.zenvovel.ads.receivers.ClickHandlerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {

    private static final AdResponse AD = new AdResponse("Cine gratis", "Estrenos cada semana", "https://promo.example/cine");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks that the chooser was started for result with request code 500 and limited to
     * "com.google" accounts. It returns the chooser so the test can answer that same request.
     */
    private ShadowActivity.IntentForResult pickAccount(ActivityController<AccountPickerActivity> picker) {
        ShadowActivity.IntentForResult chooser = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(500, chooser.requestCode);
        assertEquals("com.google", chooser.intent.getStringArrayExtra("allowableAccountTypes")[0]);
        return chooser;
    }

    @Test
    public void accountPickerStoresTheChosenAccountAndCancelStoresNothing() {
        ActivityController<AccountPickerActivity> picker = Robolectric.buildActivity(AccountPickerActivity.class).setup();
        // The chosen account comes back in the authAccount extra of an OK result, and the picker
        // must then finish.
        shadowOf(picker.get()).receiveResult(pickAccount(picker).intent, Activity.RESULT_OK,
                new Intent().putExtra("authAccount", "ana@mail.example"));
        assertTrue(picker.get().isFinishing());

        ActivityController<AccountPickerActivity> cancelled = Robolectric.buildActivity(AccountPickerActivity.class).setup();
        // A cancelled pick must also finish. The stored set still holds only the first account, so
        // a cancel stores nothing.
        shadowOf(cancelled.get()).receiveResult(pickAccount(cancelled).intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.get().isFinishing());
        assertEquals(Collections.singleton("ana@mail.example"),
                app.getSharedPreferences("zenvovel_ads", Context.MODE_PRIVATE).getStringSet("emails", null));
        assertTrue(AccountPickerActivity.Companion.canHandle(app));
    }

    private static Intent geofenceEvent(int transition, AdResponse ad) {
        Intent intent = new Intent().putExtra("com.google.android.location.intent.extra.transition", transition);
        // With no ad, the adResponse extra is left out entirely.
        return ad == null ? intent : intent.putExtra("adResponse", ad);
    }

    private void handle(GeofenceIntentService service, Intent intent) {
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class, intent));
    }

    @Test
    public void enterOrExitWithAnAdPostsANotificationWhoseTapOpensTheAd() throws Exception {
        Intent enter = geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, AD);
        GeofenceIntentService.Companion.enqueue(app, enter);
        // Enqueueing must leave a pending JobScheduler job under this id.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(80471232));

        GeofenceIntentService service = Robolectric.buildService(GeofenceIntentService.class).create().get();
        // The dwell event with an ad, the exit event without one and the error intent must post
        // nothing. Only the enter event adds the single notification counted below. The error
        // intent must log its code.
        handle(service, geofenceEvent(Geofence.GEOFENCE_TRANSITION_DWELL, AD));
        handle(service, geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, null));
        handle(service, new Intent().putExtra("gms_error_code", 1000).putExtra("adResponse", AD));
        assertTrue(ShadowLog.getLogsForTag("Zenvovel").stream().anyMatch(log -> log.msg.equals("Geofence job error: 1000")));
        handle(service, enter);
        service.onDestroy();

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Cine gratis", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Estrenos cada semana", notification.extras.getString(Notification.EXTRA_TEXT));

        // The notification's content intent must be a broadcast to ClickHandlerReceiver rather
        // than a direct activity start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        assertEquals(ClickHandlerReceiver.class.getName(), tap.getComponent().getClassName());
        // Sending the intent and idling the main looper delivers the broadcast. The receiver must
        // start a view intent for the ad's address with FLAG_ACTIVITY_NEW_TASK, which Android
        // requires for a start from a non-activity context.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://promo.example/cine", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clickWithoutAnAdIsIgnored() {
        // An intent with no adResponse extra must start nothing.
        new ClickHandlerReceiver().onReceive(app, new Intent(app, ClickHandlerReceiver.class));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void geolocationSurvivesAParcelAndMeasuresDistances() {
        Geolocation madrid = new Geolocation("madrid", 40.4168, -3.7038, 500f);
        Parcel parcel = Parcel.obtain();
        madrid.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read from the start. The equality check
        // relies on Geolocation's equals.
        parcel.setDataPosition(0);
        assertEquals(madrid, Geolocation.CREATOR.createFromParcel(parcel));

        Location center = madrid.toLocation();
        assertEquals(40.4168, center.getLatitude(), 0);
        assertEquals(-3.7038, center.getLongitude(), 0);
        Location toledo = new Location("");
        toledo.setLatitude(39.8628);
        toledo.setLongitude(-4.0273);
        // The two points are about 0.554° of latitude (about 61.5 km) and 0.324° of longitude at
        // about 40° (about 27.5 km) apart. That gives roughly 67.4 km, inside the 1,000 m
        // tolerance around 67,800.
        assertEquals(67_800, madrid.distanceTo(toledo), 1_000);
    }
}
