/*
 * Drives MainActivity's home screen against a local BackendServer. It checks every section, the
 * offline and failing-server states, the screens opened by buttons and slides, how
 * Constants.HEADERVALUE5 affects the TV code button, and the continue-watching section stored
 * through DatabaseHelper. Each test calls home(), which starts the server with a key and stores
 * configuration edits before the activity is built. Only Config.API_KEY gets content, because
 * BackendServer answers 403 to any other key on /config and /home_content. tearDown stops the
 * server and resets the static HEADERVALUE5, which would otherwise carry into later tests.
 */
package com.bellevio.lsmovietree.fragments;

import static com.bellevio.lsmovietree.AppHost.texts;
import static com.bellevio.lsmovietree.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellevio.lsmovietree.AppHost;
import com.bellevio.lsmovietree.Config;
import com.bellevio.lsmovietree.MainActivity;
import com.bellevio.lsmovietree.R;
import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() {
        // The application returned here is also where next() reads started activities from.
        app = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        Constants.HEADERVALUE5 = "";
    }

    /**
     * The server and the configuration edits are in place before the activity is built, so its
     * first load already sees both.
     */
    private MainActivity home(String apiKey, String... edits) throws Exception {
        backend = AppHost.backend(apiKey);
        AppHost.storeConfiguration(edits);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The result of waitFor is asserted, so content that never appears fails here rather than in a
     * later count.
     */
    private static MainActivity loaded(MainActivity main) {
        assertTrue(waitFor(main.findViewById(R.id.scrollView)::isShown));
        return main;
    }

    private static int count(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Summarises the counts of every adapter on the home screen. "2 + 2 most viewed" means the
     * movie list and the series list.
     */
    private static String sections(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount() + " slides, "
                + count(main, R.id.genre_rv) + " genres, " + count(main, R.id.recyclerView) + " movies, "
                + count(main, R.id.recyclerViewTvSeries) + " series, " + count(main, R.id.recyclerViewVisto) + " + "
                + count(main, R.id.recyclerViewVistoSeries) + " most viewed, " + count(main, R.id.recyclerView_by_genre) + " genre rows";
    }

    /**
     * Describes the next started intent, which Robolectric removes from its queue. It gives the
     * short class name, or the data string for an intent with no component, then whichever of the
     * title, vType, id and url extras are present, in that order. For example, DetailsActivity
     * with vType "movie" and id "101" gives ".DetailsActivity movie 101".
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        StringBuilder out = new StringBuilder(intent.getComponent() == null
                ? intent.getDataString() : intent.getComponent().getShortClassName());
        for (String key : new String[]{"title", "vType", "id", "url"}) {
            if (intent.hasExtra(key)) {
                out.append(' ').append(intent.getStringExtra(key));
            }
        }
        return out.toString();
    }

    @Test
    public void homeContentFillsEverySection() throws Exception {
        MainActivity main = loaded(home(Config.API_KEY));

        // These counts must match what BackendServer serves for the home content.
        assertEquals("5 slides, 3 genres, 3 movies, 2 series, 2 + 2 most viewed, 2 genre rows", sections(main));
        // There is one indicator child per slide, so 5 slides give 5 children.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        String shown = texts(main.getWindow().getDecorView());
        for (String text : new String[]{"Estreno: El Río", "Drama", "Tres Puertas", "Mar Adentro", "La Espera",
                "Puerto Sur", "Comedia", "Fuego Cruzado", "Risas de Verano"}) {
            assertTrue(text, shown.contains(text));
        }

        ViewPager pager = main.findViewById(R.id.viewPager);
        int shownSlide = pager.getCurrentItem();
        // Seven seconds of main-looper time must move the slider exactly one page past where it
        // was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(shownSlide + 1, pager.getCurrentItem());

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        swipe.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener and called directly,
        // because setRefreshing(true) does not call it. Setting refreshing first means the wait
        // for it to turn false marks the end of the reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(waitFor(() -> !swipe.isRefreshing()));
        // The counts after the reload equal those before it, so a refresh replaces the lists
        // rather than adding to them.
        assertEquals("5 slides, 3 genres, 3 movies, 2 series, 2 + 2 most viewed, 2 genre rows", sections(main));
    }

    @Test
    public void genresStayHiddenAndEmptyWhenTheFlagIsOff() throws Exception {
        // With genreVisible false the section is gone and its adapter empty. Constants.listGender
        // still holds 3 genres, so the genres were loaded but not shown.
        MainActivity main = loaded(home(Config.API_KEY, "appConfig.genreVisible=false"));
        assertEquals(View.GONE, main.findViewById(R.id.genre_layout).getVisibility());
        assertEquals(0, count(main, R.id.genre_rv));
        assertEquals(3, Constants.listGender.size());
    }

    @Test
    public void offlineShowsTheNoInternetState() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline before the activity is built. The
        // no-internet state is checked right after setup, with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = home(Config.API_KEY);
        assertEquals(app.getString(R.string.no_internet), ((TextView) offline.findViewById(R.id.tv_noitem)).getText().toString());
        assertTrue(offline.findViewById(R.id.coordinator_lyt).isShown());
        assertEquals(View.GONE, offline.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void failingServerShowsTheFailureState() throws Exception {
        // "another-key" gets 403 from the server. The failure layout must appear, with both the
        // content and the loading indicator gone.
        MainActivity main = home("another-key");
        assertTrue(waitFor(main.findViewById(R.id.coordinator_lyt)::isShown));
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressCarga).getVisibility());
    }

    @Test
    public void buttonsAndSlidesOpenTheirScreens() throws Exception {
        MainActivity main = loaded(home(Config.API_KEY));
        // This array is parallel with opened: each click must start exactly the intent described
        // at the same index. The search entry has none of the extras next() lists.
        int[] buttons = {R.id.movies_activity, R.id.series_activity, R.id.tv_activity, R.id.btn_more_movie,
                R.id.btn_more_series, R.id.buscar};
        String[] opened = {".ItemMovieActivity Películas", ".ItemSeriesActivity Series", ".TvLiveEventsActivity Películas",
                ".ItemMovieActivity Películas", ".ItemSeriesActivity Series", ".SearchRealTimeActivity"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(opened[i], next());
        }

        main.findViewById(R.id.tv_code).performClick();
        main.findViewById(R.id.top_week).performClick();
        // Idling runs the pending fragment transactions from both clicks. The bottom sheet lands
        // in HomeFragment's child manager, and TopWeekFragment in the activity's manager under the
        // tag "example". Index 0 must be the HomeFragment.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.getChildFragmentManager().findFragmentByTag("TvLinkingBottomSheet") instanceof TvLinkingBottomSheetFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("example") instanceof TopWeekFragment);

        PagerAdapter slides = ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        // Each index is the target of that slide. The fourth opens WebUniversalActivity with a
        // url. The fifth has no component, so next() gives its data string.
        String[] targets = {".DetailsActivity movie 101", ".DetailsActivity tvseries 201", ".DetailsActivity tv 301",
                ".WebUniversalActivity https://server.example/novedades", "https://web.example/"};
        // instantiateItem builds each slide's view into a fresh FrameLayout, so every slide's
        // click can be tried without swiping the pager.
        for (int i = 0; i < targets.length; i++) {
            ((View) slides.instantiateItem(new FrameLayout(main), i)).findViewById(R.id.lyt_parent).performClick();
            assertEquals(targets[i], next());
        }

        // Mandatory login is stored after the screen has loaded, and slide 0 now opens
        // LoginActivity instead of details. The flag is therefore read at click time.
        AppHost.storeConfiguration("appConfig.mandatoryLogin=true");
        ((View) slides.instantiateItem(new FrameLayout(main), 0)).findViewById(R.id.lyt_parent).performClick();
        assertEquals(".LoginActivity", next());
    }

    @Test
    public void tvCodeButtonIsHiddenForActivarTv() throws Exception {
        // Set before home() so it is in place while the screen is built. tearDown resets it.
        Constants.HEADERVALUE5 = "activartv-2";
        MainActivity main = home(Config.API_KEY);
        assertEquals(View.GONE, main.findViewById(R.id.tv_code).getVisibility());
    }

    @Test
    public void continueWatchingShowsStoredEntriesAndClearAllEmptiesThem() throws Exception {
        // Two rows holding only a title are written straight into the continue-watching table
        // before the activity reads it. try-with-resources closes the helper.
        try (DatabaseHelper db = new DatabaseHelper(app)) {
            for (String title : new String[]{"El Río", "La Torre"}) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                db.getWritableDatabase().insert(DatabaseHelper.CONTINUE_WATCHING_TABLE, null, values);
            }
        }
        MainActivity main = loaded(home(Config.API_KEY));
        View section = main.findViewById(R.id.continue_watching_lyt_parent);
        assertTrue(section.isShown());
        assertEquals(2, count(main, R.id.continue_watching_rv));

        main.findViewById(R.id.btn_more_cw).performClick();
        // Declining must keep the section and both entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_decline).performClick();
        assertTrue(section.isShown());
        assertEquals(2, count(main, R.id.continue_watching_rv));

        main.findViewById(R.id.btn_more_cw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepting must close the dialog, hide the section, empty its list and delete every row
        // from the table, which is checked through the database itself.
        dialog.findViewById(R.id.bt_accept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(0, count(main, R.id.continue_watching_rv));
        try (DatabaseHelper db = new DatabaseHelper(app)) {
            assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DatabaseHelper.CONTINUE_WATCHING_TABLE));
        }
    }
}
