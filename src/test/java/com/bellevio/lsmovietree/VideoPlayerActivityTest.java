/*
 * Checks the video player activity. It must load the given address with the referer and user agent
 * it was passed, block ad addresses and app deep links through its WebViewClient, evaluate an
 * ad-block script when the page finishes, and handle back. play() must run first, because it fills
 * the player, web and client fields that blocked() and injectedScript() read. The first test has a
 * running BackendServer during play(). The second stops the server beforehand, and the blocked
 * hosts flip between the two.
 */
package com.bellevio.lsmovietree;

import static com.bellevio.lsmovietree.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Used both as the address the player must load and as the page passed to onPageFinished.
     */
    private static final String VIDEO = "https://cdn.video.example/embed/55";
    private VideoPlayerActivity player;
    private WebView web;
    private WebViewClient client;

    private void play() {
        Intent intent = new Intent(AppHost.start(), VideoPlayerActivity.class).putExtra("videoUrl", VIDEO)
                .putExtra("userAgent", "LSPlayer/1.0").putExtra("referer", "https://server.example/");
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        web = player.findViewById(R.id.webView);
        // The client is read only after the load is confirmed, so it is the one the player had
        // installed by then.
        assertEquals(VIDEO, waitFor(() -> shadowOf(web).getLastLoadedUrl()));
        client = shadowOf(web).getWebViewClient();
    }

    /**
     * Whether the player blocks the address, both as a resource (an empty reply) and as a page.
     */
    private boolean blocked(String url) throws Exception {
        // Both interception paths must agree. A non-null response, meaning a blocked resource,
        // must come with shouldOverrideUrlLoading returning true, and a null one with false. A
        // blocked reply must be empty, so its first read() gives -1.
        WebResourceRequest request = AppHost.request(url);
        WebResourceResponse response = client.shouldInterceptRequest(web, request);
        assertEquals(response != null, client.shouldOverrideUrlLoading(web, request));
        assertTrue(response == null || response.getData().read() == -1);
        return response != null;
    }

    /**
     * The ad-block script that the player evaluated when the page finished, compiled as a JavaScript engine would.
     */
    private String injectedScript() {
        client.onPageFinished(web, VIDEO);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        try {
            // Rhino's compileString throws on a syntax error, so a script that would not parse
            // fails the test. Context.exit in finally balances enter even when compiling throws.
            Context.enter().compileString(script, "adblock", 1, null);
        } finally {
            Context.exit();
        }
        return script;
    }

    @Test
    public void playsWithTheServersListsAndBlocksAdsAndDeepLinks() throws Exception {
        BackendServer backend = AppHost.backend(Config.API_KEY);
        play();
        // The server is stopped right after play(), so every check below must come from what the
        // player obtained while it was being set up.
        backend.stop();
        assertEquals("https://server.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals("LSPlayer/1.0", web.getSettings().getUserAgentString());

        assertTrue(blocked("https://ads.promo.example/banner.js"));
        assertTrue(blocked("https://cdn.video.example/popunder.js"));
        assertTrue(blocked("https://cdn.video.example/ads/frame.html"));
        // This host passes with the server's lists but is blocked in the second test, where the
        // server was already down.
        assertFalse(blocked("https://waust.at/d.js"));
        // A media segment on the same host as VIDEO passes, while popunder.js and /ads/ on that
        // host are blocked, so blocking goes by more than the host.
        assertFalse(blocked("https://cdn.video.example/segment-1.ts"));
        // Each of these non-web schemes (intent, market, tel, mailto) must be overridden, so none
        // of them is followed inside the player.
        for (String link : new String[]{"intent://play#Intent;scheme=app;end", "market://details?id=x", "tel:555", "mailto:a@b.example"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(web, AppHost.request(link)));
        }

        String script = injectedScript();
        assertTrue(script.contains("overlay-ad") && script.contains("frames.promo.example"));

        // With history available, one back press must call goBack exactly once. Without history,
        // the next press must finish the activity.
        shadowOf(web).setCanGoBack(true);
        player.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void builtInListsApplyWhenTheServerIsDown() throws Exception {
        // The server is stopped before play(), so the player sets up with no server answering. The
        // expected results for the two hosts below are the reverse of the first test.
        AppHost.backend(Config.API_KEY).stop();
        play();
        assertTrue(blocked("https://waust.at/d.js"));
        assertFalse(blocked("https://ads.promo.example/banner.js"));
        assertTrue(injectedScript().contains("blockDynamicScripts"));
    }
}
