/*
 * Runs the app in Robolectric from its splash activity through each activity it goes on to launch,
 * and prints the visible text of every screen and of every dialog. start() brings up the app and a
 * local BackendServer, then builds SplashScreenActivity. After that it loops: each started intent
 * that names a component gives the next activity class, which is built with that intent. show()
 * and dialogs() print through AppHost.texts, and the shared printed set keeps a dialog from being
 * printed twice. The loop stops at a null intent or one with no component, such as a link meant
 * for another app, and then the server is stopped.
 */
package com.bellevio.lsmovietree;

import static com.bellevio.lsmovietree.AppHost.nextStarted;
import static com.bellevio.lsmovietree.AppHost.texts;
import static com.bellevio.lsmovietree.AppHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher
 * activity and follows it from screen to screen, printing what each screen and dialog shows. It
 * is not one of the tests (its name matches none of Surefire's patterns).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Dialogs already printed. Dialog keeps Object identity, so add returns false for a dialog
     * that is still open on a later screen, and it is not printed again.
     */
    private final Set<Dialog> printed = new HashSet<>();

    @Test
    public void start() throws Exception {
        AppHost.start();
        BackendServer backend = AppHost.backend(Config.API_KEY);
        System.out.println("Backend stand-in at " + backend.url());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(screen);
        for (Intent next = nextStarted(); next != null && next.getComponent() != null; next = nextStarted()) {
            // Dialogs the previous screen opened after its own show() call are printed here, under
            // that screen, before the next one is built.
            dialogs();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Only a screen that has R.id.scrollView is handed to waitFor with that view's isShown
            // check, so its loaded content is in the printout. Other screens are printed straight
            // after setup.
            View home = screen.findViewById(R.id.scrollView);
            if (home != null) {
                waitFor(home::isShown);
            }
            show(screen);
        }
        backend.stop();
    }

    private void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(texts(screen.getWindow().getDecorView()));
        dialogs();
    }

    private void dialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs that were shown but have since been dismissed.
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("-- dialog --");
                System.out.print(texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
