/*
 * Drives SplashScreenActivity, and the screens it opens, under Robolectric against a local
 * BackendServer. In each test AppHost.backend starts the server on a configuration changed by
 * "section.field=value" edits and points the app at it through system properties; setUp prepares
 * the application first and tearDown stops the server. Results are read from the next started
 * intent, the dialogs and their texts, toasts, logs, the stored configuration and the preference
 * files. waitFor idles the main looper until a probe succeeds, so network replies have arrived
 * before the assertions run.
 */
package com.bellevio.lsmovietree;

import static com.bellevio.lsmovietree.AppHost.nextStarted;
import static com.bellevio.lsmovietree.AppHost.texts;
import static com.bellevio.lsmovietree.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.utils.ApiResources;
import com.bellevio.lsmovietree.utils.Constants;
import com.bellevio.lsmovietree.utils.PrefManager;
import com.zenvovel.ads.consent.ConsentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Application app;
    /**
     * Every test must set this through launch or AppHost.backend, because tearDown calls stop on
     * it with no null check.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        // Resets the view model factory and creates the manifest's content providers before any
        // activity is built.
        app = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SplashScreenActivity launch(String apiKey, String... edits) throws Exception {
        // The server starts first, so the system properties point at it before the activity runs
        // setup.
        backend = AppHost.backend(apiKey, edits);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static Dialog dialogAfter(Dialog previous) {
        // Polls until the latest dialog differs from previous; with null it waits for the first
        // dialog, because the probe yields null while none exists, and it gives null if a minute
        // of looper time passes.
        return waitFor(() -> ShadowDialog.getLatestDialog() != previous ? ShadowDialog.getLatestDialog() : null);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void optionalLoginStoresTheConfigurationAndOpensHome() throws Exception {
        SplashScreenActivity splash = launch(Config.API_KEY);

        // With no edits login stays optional, so home opens and the splash finishes.
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertTrue(splash.isFinishing());
        // The configuration the server sent was stored in the database, with its version code of
        // 2281.
        assertEquals("2281", new DatabaseHelper(app).getConfigurationData().getApkUpdateInfo().getVersionCode());
        assertEquals("LS Movie Tree", app.getSharedPreferences(PrefManager.PREF_NAME, 0).getString(Constants.APP_NAME, null));
        assertEquals("normal", Constants.HEADERVALUE5);
        assertEquals("https://server.example/", ApiResources.h2);
        // The ad SDK was initialised with the app id from the configuration.
        assertEquals("zenvovel-lsmovietree", app.getSharedPreferences("zenvovel_ads", 0).getString("appId", null));
        // On a first run the consent key is absent, so the consent dialog is showing.
        android.app.AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow ads personalised for you?", shadowOf(consent).getMessage());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button runs its listener through a posted message, so waitFor idles the
        // looper until the answer is stored.
        assertTrue(waitFor(() -> app.getSharedPreferences("zenvovel_ads", 0).getBoolean("consent", false)));
        // A second request finds the key and shows nothing, so the latest dialog is still the
        // consent dialog.
        ConsentManager.requestIfRequired(splash);
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mandatoryLoginOpensTheCodeScreenAndAdmobPlacementStartsMobileAds() throws Exception {
        // Mandatory login sends the splash to the code screen, and this placement value makes it
        // start the mobile ads library once, logged under its tag, while the other ad SDK is never
        // initialised.
        launch(Config.API_KEY, "appConfig.mandatoryLogin=true", "adsConfig.fanNativeAdsPlacementId=admobanunciospro");

        assertEquals(ValidarCodigoActivity.class.getName(), className(nextStarted()));
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
        assertFalse(app.getSharedPreferences("zenvovel_ads", 0).contains("appId"));
    }

    @Test
    public void serverErrorsShowADialogWhoseOkClosesTheApp() throws Exception {
        // The server does not accept this key, so the splash shows the deactivation text, and the
        // dialog's OK button finishes it.
        SplashScreenActivity splash = launch("another-key");
        Dialog refused = dialogAfter(null);
        assertTrue(texts(refused.getWindow().getDecorView()).contains("Esta aplicacion se desactivo de manera definitiva"));
        ((AlertDialog) refused).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(splash::isFinishing));

        // A base URL with an extra path segment also ends in the dialog with the
        // failed-to-communicate text.
        System.setProperty("lsmovietree.server", backend.url() + "missing/");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Dialog notFound = dialogAfter(refused);
        assertTrue(texts(notFound.getWindow().getDecorView()).contains(app.getString(R.string.failed_to_communicate)));

        // With the server stopped the connection fails and the same text appears; since no intent
        // was taken before, the null check proves that none of the three runs started a screen.
        backend.stop();
        System.setProperty("lsmovietree.server", backend.url());
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Dialog down = dialogAfter(notFound);
        assertTrue(texts(down.getWindow().getDecorView()).contains(app.getString(R.string.failed_to_communicate)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rotationWhileTheConfigurationLoadsShowsNoDialogOnTheOldScreen() throws Exception {
        backend = AppHost.backend(Config.API_KEY);
        // The socket completes the connection but never answers, so the configuration request is
        // still pending when the activity is recreated and fails only later.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("lsmovietree.server", "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
            // recreate destroys the first activity while its request is pending; once the failure
            // is logged under ConfigError, no dialog may exist on either screen.
            Robolectric.buildActivity(SplashScreenActivity.class).setup().recreate();
            assertTrue(waitFor(() -> !ShadowLog.getLogsForTag("ConfigError").isEmpty()));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void updateDialogShowsTheVersionAndItsLinks() throws Exception {
        // With the version code at 2281, as in the first test, home opens at once; 2282 brings up
        // the update dialog with the version name and its notes.
        launch(Config.API_KEY, "apkUpdateInfo.versionCode=2282", "apkUpdateInfo.versionName=2.2.82");
        // Waits for a dialog other than the alert dialog that is latest at this moment.
        Dialog update = dialogAfter(ShadowAlertDialog.getLatestAlertDialog());
        String shown = texts(update.getWindow().getDecorView());
        assertTrue(shown.contains("2.2.82") && shown.contains("Nuevo reproductor y más series"));

        update.findViewById(R.id.apk).performClick();
        assertEquals("https://server.example/descargas/lsmovietree.apk", nextStarted().getDataString());
        update.findViewById(R.id.play_store).performClick();
        assertEquals("https://store.example/apps/details?id=com.bellevio.lsmovietree", nextStarted().getDataString());
        // Both download links start view intents, and the dialog stays open after them.
        assertTrue(update.isShowing());

        // Declining an update that can be skipped goes on to home, and the start happens within
        // the click, so no wait is needed.
        update.findViewById(R.id.bt_decline).performClick();
        assertEquals(MainActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void declineOfAnUpdateThatCantBeSkippedAndCloseEndTheSplash() throws Exception {
        // When skipable is false, declining the update for version 2300 finishes the splash
        // without opening home.
        SplashScreenActivity splash = launch(Config.API_KEY, "apkUpdateInfo.versionCode=2300", "apkUpdateInfo.skipable=false");
        dialogAfter(ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.bt_decline).performClick();
        assertTrue(splash.isFinishing());

        // A second launch on the same server shows the dialog again, and its close button also
        // finishes the splash; neither run started a screen.
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        dialogAfter(ShadowDialog.getLatestDialog()).findViewById(R.id.bt_close).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void earlierInstallWithMigrationOnOpensTheMigrationScreen() throws Exception {
        // firstTime set to false in the push preferences marks an earlier install, and commit
        // writes it before the splash can read it.
        app.getSharedPreferences("push", 0).edit().putBoolean("firstTime", false).commit();
        launch(Config.API_KEY, "apkUpdateInfo.activateMigration=true");
        Intent next = nextStarted();
        assertEquals(MigrationActivity.class.getName(), className(next));

        // The migration screen is built from the very intent the splash started.
        MigrationActivity migration = Robolectric.buildActivity(MigrationActivity.class, next).setup().get();
        String shown = texts(migration.getWindow().getDecorView());
        assertTrue(shown.contains("Aviso importante") && shown.contains("LS Movie Tree se ha mudado")
                && shown.contains("Descarga la nueva aplicación"));
        migration.findViewById(R.id.descargar).performClick();
        assertEquals("https://server.example/descargas/nueva.apk", nextStarted().getDataString());
    }

    @Test
    public void accessCodeScreenRefusesEmptyAndWrongCodes() throws Exception {
        backend = AppHost.backend(Config.API_KEY);
        // Stores a configuration the way the splash does, so the code screen runs without the
        // splash.
        AppHost.storeConfiguration();
        ValidarCodigoActivity screen = Robolectric.buildActivity(ValidarCodigoActivity.class).setup().get();

        // An empty code and a wrong code each only show a toast and start no screen.
        screen.findViewById(R.id.login_validarz).performClick();
        assertEquals("Por favor ingresa el codigo", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.codigo)).setText("pelicula");
        screen.findViewById(R.id.login_validarz).performClick();
        assertEquals("Codigo Incorrecto", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // checkActivities(true) makes a start with no matching activity throw, so the contact
        // buttons end in the could-not-open toast.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.mesenger).performClick();
        screen.findViewById(R.id.telegram).performClick();
        assertEquals("No se pudo abrir el enlace", ShadowToast.getTextOfLatestToast());

        // The close icon finishes the screen.
        screen.findViewById(R.id.close_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sinCodeOpensLoginAtOnce() throws Exception {
        backend = AppHost.backend(Config.API_KEY);
        // A start app id of sinCode makes the code screen open login during setup, with no click.
        AppHost.storeConfiguration("adsConfig.startappAppId=sinCode");
        Robolectric.buildActivity(ValidarCodigoActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }
}
