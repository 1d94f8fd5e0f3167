package com.bellevio.lsmovietree;

import static com.bellevio.lsmovietree.AppHost.nextStarted;
import static com.bellevio.lsmovietree.AppHost.texts;
import static com.bellevio.lsmovietree.AppHost.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher
 * activity and follows it from screen to screen, printing what each one shows. It is not one of
 * the tests (its name matches none of Surefire's patterns).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        BackendServer backend = AppHost.backend(Config.API_KEY);
        System.out.println("Backend stand-in at " + backend.url());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(screen);
        for (Intent next = nextStarted(); next != null && next.getComponent() != null; next = nextStarted()) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            View content = screen.findViewById(android.R.id.content);
            View home = content.findViewById(R.id.scrollView);
            if (home != null) {
                waitFor(home::isShown);
            }
            show(screen);
        }
        backend.stop();
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
