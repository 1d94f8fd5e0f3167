/*
 * Checks WebUniversalActivity. With url and title extras it must load the url, show the title in
 * the toolbar and use the light theme, and its WebViewClient must show the progress bar when a
 * page starts and hide it when the page finishes or fails. Without a url it must load the server's
 * terms page, and a true "dark" flag in the "push" preferences must pick the dark theme.
 */
package com.bellevio.lsmovietree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebUniversalActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsTheUrlUnderItsTitleWithProgressWhileLoading() {
        Intent intent = new Intent(app, WebUniversalActivity.class)
                .putExtra("url", "https://web.example/ayuda").putExtra("title", "Ayuda");
        WebUniversalActivity page = Robolectric.buildActivity(WebUniversalActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        View progress = page.findViewById(R.id.progressBar);
        assertEquals("https://web.example/ayuda", shadowOf(web).getLastLoadedUrl());
        assertEquals("Ayuda", ((TextView) page.findViewById(R.id.texto_toolbar)).getText().toString());
        // getThemeResId is called by reflection. With no dark flag stored, the light theme is
        // expected.
        assertEquals(R.style.AppThemeLight, (int) ReflectionHelpers.callInstanceMethod(page, "getThemeResId"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://web.example/ayuda", null);
        assertTrue(progress.isShown());
        client.onPageFinished(web, "https://web.example/ayuda");
        assertEquals(View.GONE, progress.getVisibility());
        // A page that starts again and then fails must also leave the progress bar gone, not only
        // one that finishes.
        client.onPageStarted(web, "https://web.example/otra", null);
        client.onReceivedError(web, AppHost.request("https://web.example/otra"), null);
        assertEquals(View.GONE, progress.getVisibility());

        ((ViewGroup) page.findViewById(R.id.texto_toolbar).getParent()).getChildAt(0).performClick();
        // The view clicked just above is the first child of the toolbar title's parent, and
        // clicking it must finish the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutUrlShowsTheTermsInTheDarkThemeWhenChosen() {
        // commit() writes synchronously, so the flag is already stored when the activity is built
        // and reads it.
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("dark", true).commit();
        WebUniversalActivity page = Robolectric.buildActivity(WebUniversalActivity.class).setup().get();
        assertEquals(Config.getServerUrl() + "terms", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(R.style.AppThemeDark, (int) ReflectionHelpers.callInstanceMethod(page, "getThemeResId"));
    }
}
