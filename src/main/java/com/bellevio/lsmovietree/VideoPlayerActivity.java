/*
 * Plays a video page in a full-screen landscape WebView while stripping ads from it. onCreate
 * reads the page URL, user agent and referer from the intent, then fetches block lists on a
 * background thread. Only after that fetch succeeds or fails does the callback configure the
 * WebView and load the page, so the lists are set before the first request. Ads are filtered at
 * two levels: the WebViewClient cancels navigations and empties resource responses that
 * isAdRequest flags, and after each page finishes, injectAdBlocker runs script that deletes
 * matching DOM elements and keeps watching for new ones.
 */
package com.bellevio.lsmovietree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevio.lsmovietree.utils.ads.PopUpAds;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageButton btnBack;

    // Listas de bloqueo, obtenidas de la API
    private String[] AD_DOMAINS = {};
    /**
     * Each of these lists starts empty and is replaced as a whole, either by loadAdBlockConfig or,
     * if that load fails, by setupDefaultBlockLists. isAdRequest reads the domain, path and script
     * lists. injectAdBlocker turns the script, iframe and HTML lists into JavaScript array
     * literals.
     */
    private String[] BLOCKED_PATHS = {};
    private String[] SPECIFIC_SCRIPTS = {};
    private String[] BLOCKED_IFRAME_SRCS = {};
    private String[] HTML_PATTERNS = {};
    /**
     * This is raw JavaScript, pasted verbatim inside the function that injectAdBlocker builds. It
     * stays empty after a successful load whose JSON has no "javascript_injection" key.
     */
    private String JAVASCRIPT_INJECTION = "";

    /**
     * These regexes are fixed and are never replaced by the API. Each is tested with matches()
     * against the whole URL, so the leading and trailing .* let a match occur anywhere. For
     * example, any URL whose path contains "/ads/" matches the third pattern.
     */
    private Pattern[] AD_PATTERNS = {
            Pattern.compile(".*\\.(ad|ads|advertisement|banner|popup|track|tracking|analytics)\\.(com|net|org|at|fun).*"),
            Pattern.compile(".*/ad/.*"),
            Pattern.compile(".*/ads/.*"),
            Pattern.compile(".*/adserver/.*"),
            Pattern.compile(".*/banner/.*"),
            Pattern.compile(".*/tracking/.*"),
            Pattern.compile(".*/analytics/.*")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Configurar orientación horizontal
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Ocultar barras del sistema
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );

        // Obtener la URL del video, User-Agent y Referer desde el intent
        PopUpAds.getInstance().registerClick(this);
        // Any of these extras may be missing. They are handed unchanged to setupWebView, which
        // sends the referer only when it is non-empty.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String userAgent = getIntent().getStringExtra("userAgent");
        String referer = getIntent().getStringExtra("referer");

        // Inicializar vistas
        initViews();

        // Configurar botones
        setupButtons();

        // Cargar configuración desde la API
        String apiBaseUrl = Config.getAdBlockUrl();
        // The callback runs on the UI thread whether the fetch succeeded or fell back to the
        // defaults. The page is therefore not loaded until the lists have been set.
        loadAdBlockConfig(apiBaseUrl, () -> {
            // Configurar WebView después de cargar la configuración
            setupWebView(videoUrl, userAgent, referer);
        });
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        btnBack = findViewById(R.id.btnBack);
    }

    private void setupButtons() {
        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * This fallback is reached only from loadAdBlockConfig's error path. It overwrites all five
     * lists and the script together, which discards any lists the failed load had already replaced
     * before its exception.
     */
    private void setupDefaultBlockLists() {
        // Valores por defecto en caso de que falle la API
        AD_DOMAINS = new String[]{
                "waust.at", "68s8.com", "bvtpk.com", "embed.saohgdasregions.fun",
                "t.dtscout.com", "p.mrktmtrcs.net", "tags.crwdcntrl.net", "t.dtscdn.com",
                "whos.amung.us", "doubleclick.net", "googleads.g.doubleclick.net",
                "adservice.google.com", "pagead2.googlesyndication.com", "ad.doubleclick.net",
                "securepubads.g.doubleclick.net", "www.googletagservices.com", "googlesyndication.com",
                "ads.pubmatic.com", "ads.youtube.com", "adserver.adtech.de", "cdn.adnxs.com",
                "ib.adnxs.com", "cdn.taboola.com", "cdn.onesignal.com", "advertising.com",
                "tracking.com", "analytics.com"
        };

        BLOCKED_PATHS = new String[]{
                "/chat.php", "/d.js", "/5/9713971", "/tag.min.js",
                "/lt.min.js", "/widget/", "/lt/shared/2/lt.iframe.html",
                "/stats/", "/idg/", "/4/9713989?dovr=true",
                "/4/9713989/4/"
        };

        SPECIFIC_SCRIPTS = new String[]{
                "68s8.com/5/9713971",
                "bvtpk.com/tag.min.js",
                "data-zone=\"9713971\"",
                "waust.at/d.js",
                "embed.saohgdasregions.fun/chat.php"
        };

        BLOCKED_IFRAME_SRCS = new String[]{
                "t.dtscout.com",
                "tags.crwdcntrl.net",
                "t.dtscdn.com"
        };

        HTML_PATTERNS = new String[]{
                "Acceso Bloqueado",
                "iframe con sandbox",
                "display:none",
                "id=\"_wau",
                "whos.amung.us",
                "waust.at/d.js"
        };

        // This script removes inline scripts by their content. It is defined and called within the
        // same string, so it runs when injectAdBlocker pastes it into its function.
        JAVASCRIPT_INJECTION =
                "function blockDynamicScripts() {" +
                        "  var scripts = document.querySelectorAll('script');" +
                        "  for (var i = 0; i < scripts.length; i++) {" +
                        "    var script = scripts[i];" +
                        "    var scriptContent = script.innerHTML || '';" +
                        "    " +
                        "    if (scriptContent.includes('bvtpk.com/tag.min.js') && scriptContent.includes('data-zone')) {" +
                        "      script.parentNode.removeChild(script);" +
                        "    }" +
                        "    " +
                        "    if (scriptContent.includes('_wau') && scriptContent.includes('waust.at')) {" +
                        "      script.parentNode.removeChild(script);" +
                        "    }" +
                        "    " +
                        "    if (scriptContent.includes('showOverlay') && scriptContent.includes('iframe con sandbox')) {" +
                        "      script.parentNode.removeChild(script);" +
                        "    }" +
                        "  }" +
                        "}" +
                        "blockDynamicScripts();";
    }

    /**
     * Fetches a JSON object with five required arrays (ad_domains, blocked_paths,
     * specific_scripts, blocked_iframes, html_patterns) and an optional javascript_injection
     * string. The network work runs on a new thread so it does not block the UI thread. The
     * callback is then posted back with runOnUiThread, on both the success path and the failure
     * path.
     */
    private void loadAdBlockConfig(String apiUrl, Runnable callback) {
        new Thread(() -> {
            try {
                URL url = new URL(apiUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Each timeout is 10000 ms. When one expires, an exception is thrown and control
                // lands in the default-list fallback.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                InputStream is = conn.getInputStream();
                // The \A delimiter matches only at the start of input, so the whole body becomes a
                // single token. An empty body yields "", and new JSONObject then throws, which
                // also triggers the fallback.
                Scanner scanner = new Scanner(is).useDelimiter("\\A");
                String response = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                conn.disconnect();

                JSONObject jsonResponse = new JSONObject(response);

                // Procesar la respuesta JSON
                JSONArray adDomains = jsonResponse.getJSONArray("ad_domains");
                // The arrays are assigned one after another. If a key is missing, getJSONArray
                // throws partway through, and the lists already set are then overwritten by the
                // defaults.
                AD_DOMAINS = new String[adDomains.length()];
                for (int i = 0; i < adDomains.length(); i++) {
                    AD_DOMAINS[i] = adDomains.getString(i);
                }

                JSONArray blockedPaths = jsonResponse.getJSONArray("blocked_paths");
                BLOCKED_PATHS = new String[blockedPaths.length()];
                for (int i = 0; i < blockedPaths.length(); i++) {
                    BLOCKED_PATHS[i] = blockedPaths.getString(i);
                }

                JSONArray specificScripts = jsonResponse.getJSONArray("specific_scripts");
                SPECIFIC_SCRIPTS = new String[specificScripts.length()];
                for (int i = 0; i < specificScripts.length(); i++) {
                    SPECIFIC_SCRIPTS[i] = specificScripts.getString(i);
                }

                JSONArray blockedIframes = jsonResponse.getJSONArray("blocked_iframes");
                BLOCKED_IFRAME_SRCS = new String[blockedIframes.length()];
                for (int i = 0; i < blockedIframes.length(); i++) {
                    BLOCKED_IFRAME_SRCS[i] = blockedIframes.getString(i);
                }

                JSONArray htmlPatterns = jsonResponse.getJSONArray("html_patterns");
                HTML_PATTERNS = new String[htmlPatterns.length()];
                for (int i = 0; i < htmlPatterns.length(); i++) {
                    HTML_PATTERNS[i] = htmlPatterns.getString(i);
                }

                // Unlike the arrays, this key may be missing without causing an error. In that
                // case the previous value is kept, which is empty on the first load.
                if (jsonResponse.has("javascript_injection")) {
                    JAVASCRIPT_INJECTION = jsonResponse.getString("javascript_injection");
                }

                // Ejecutar el callback en el hilo principal
                runOnUiThread(callback);

            } catch (Exception e) {
                // Every failure ends here: network errors, an HTTP error status (getInputStream
                // throws for one) and malformed JSON.
                e.printStackTrace();
                // En caso de error, usar valores por defecto
                runOnUiThread(() -> {
                    setupDefaultBlockLists();
                    callback.run();
                });
            }
        }).start();
    }

    /**
     * This method must run on the UI thread, as WebView calls require. It is reached only through
     * loadAdBlockConfig's callback.
     */
    private void setupWebView(String videoUrl, String userAgent, String referer) {
        // Configurar WebView settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(userAgent);

        // CONFIGURAR BLOQUEO DE POPUPS - IMPORTANTE
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);

        // Configuraciones adicionales para player de video
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Configurar WebViewClient para bloquear anuncios
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("test", url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation. Returning false lets this WebView load
                // the URL itself.
                String url = request.getUrl().toString();

                // Bloquear anuncios conocidos
                if (isAdRequest(url)) {
                    return true; // Bloquear la carga
                }

                // Bloquear deep links y URLs especiales
                if (url.startsWith("intent:") ||
                        url.startsWith("market:") ||
                        url.startsWith("whatsapp:") ||
                        url.startsWith("tel:") ||
                        url.startsWith("sms:") ||
                        url.startsWith("mailto:")) {

                    try {
                        // Validar el URI sin abrirlo
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Si el URI no es válido, también se bloquea
                        return true;
                    }
                }

                return false; // Permitir otras URLs
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This method is called off the UI thread for every resource the page requests,
                // not just for top-level navigations.
                String url = request.getUrl().toString();

                // Bloquear solicitudes a dominios conocidos de anuncios
                if (isAdRequest(url)) {
                    // An ad resource is answered locally with an empty text/plain body, so no
                    // network request is made for it.
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                }

                // The default result is null, which lets the WebView fetch the resource normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Inyectar JavaScript para bloquear anuncios adicionales
                try {
                    // This runs after every finished page load, so the script is injected again on
                    // each new page. Turning the lists into JSON can throw JSONException, which is
                    // rethrown unchecked on the UI thread.
                    injectAdBlocker(view);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Registrar información básica de la solicitud
                Log.d("WebViewInfo", "Cargando página: " + url);
            }

        });

        // Configurar WebChromeClient para manejar progreso y POPUPS
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar is visible for any value below 100 and hidden once loading
                // reaches 100.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            // Returning false tells the WebView that no new window was created, so the popup
            // request is dropped.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // BLOQUEAR todos los intentos de abrir nuevas ventanas/popups
                return false;
            }
        });

        // The Referer header is sent only with this first load, through the extra-headers
        // overload. An empty string is treated the same as a missing one.
        if (referer != null && !referer.isEmpty()) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            webView.loadUrl(videoUrl, extraHeaders);
        } else {
            webView.loadUrl(videoUrl);
        }
    }

    /**
     * The checks run in this order and the first hit wins: domain substrings, path substrings,
     * regexes, then script substrings. Every list check is a plain contains() on the full URL, so
     * an entry such as "/stats/" blocks the URL wherever it appears, query string included. A null
     * or empty URL is never treated as an ad.
     */
    private boolean isAdRequest(String url) {
        if (url == null || url.isEmpty()) return false;

        // Verificar dominios
        for (String domain : AD_DOMAINS) {
            if (url.contains(domain)) {

                // One domain in this check is blocked only when the URL also contains "/chat.php".
                // Its other URLs fall through to the later checks, where a path entry can still
                // block them. For every other domain, a substring hit blocks the URL immediately.
                if (!domain.equals("embed.saohgdasregions.fun") || url.contains("/chat.php")) {
                    return true;
                }
            }
        }

        // Verificar rutas específicas conocidas como anuncios
        for (String path : BLOCKED_PATHS) {
            if (url.contains(path)) {
                return true;
            }
        }

        // Verificar patrones
        for (Pattern pattern : AD_PATTERNS) {
            if (pattern.matcher(url).matches()) {
                return true;
            }
        }

        // Verificar scripts específicos
        for (String script : SPECIFIC_SCRIPTS) {
            if (url.contains(script)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one self-invoking JavaScript function. The script, iframe and HTML lists are embedded
     * as JSON array literals and the helper functions are defined. JAVASCRIPT_INJECTION is pasted
     * in verbatim. removeAds then runs once, and a MutationObserver on document.body runs it again
     * whenever nodes are added anywhere under body. Because the API script is concatenated without
     * escaping, a syntax error in it stops the whole function, including removeAds and the
     * observer.
     */
    private void injectAdBlocker(WebView webView) throws JSONException {

        // removeAds checks elements of eight tag types. An element is removed when its src, id,
        // class or inner HTML contains any blocked-script entry, or when it meets any of the
        // generic tests: an inline display:none style, a data-ad attribute, an iframe whose src is
        // on the iframe list, or inner HTML containing an HTML pattern. Each // comment inside the
        // string ends in \n, so it does not swallow the code that follows it.
        String jsCode = "javascript: (function() { " +
                "// Bloquear scripts específicos\n" +
                "var blockedScripts = " + new JSONArray(SPECIFIC_SCRIPTS).toString() + "; " +

                "var blockedIframes = " + new JSONArray(BLOCKED_IFRAME_SRCS).toString() + "; " +

                "var htmlPatterns = " + new JSONArray(HTML_PATTERNS).toString() + "; " +

                "// Eliminar elementos de anuncios\n" +
                "function removeAds() { " +
                "   var selectors = [ " +
                "       'iframe', 'div', 'ins', 'script', 'img', 'embed', 'object', 'noscript' " +
                "   ]; " +

                "   for (var i = 0; i < selectors.length; i++) { " +
                "       var elements = document.querySelectorAll(selectors[i]); " +
                "       for (var j = 0; j < elements.length; j++) { " +
                "           var element = elements[j]; " +
                "           var src = element.src || ''; " +
                "           var id = element.id || ''; " +
                "           var className = element.className || ''; " +
                "           var innerHTML = element.innerHTML || ''; " +

                "           // Verificar si es un anuncio\n" +
                "           var isAd = false; " +

                "           // Verificar scripts bloqueados\n" +
                "           for (var k = 0; k < blockedScripts.length; k++) { " +
                "               if (src.includes(blockedScripts[k]) || " +
                "                   id.includes(blockedScripts[k]) || " +
                "                   className.includes(blockedScripts[k]) || " +
                "                   innerHTML.includes(blockedScripts[k])) { " +
                "                   isAd = true; " +
                "                   break; " +
                "               } " +
                "           } " +

                "           // Verificar patrones comunes de anuncios\n" +
                "           if (!isAd && ( " +
                "               src.includes('ad') || " +
                "               id.includes('ad') || " +
                "               className.includes('ad') || " +
                "               id.includes('banner') || " +
                "               className.includes('banner') || " +
                "               src.includes('doubleclick') || " +
                "               src.includes('googleads') || " +
                "               element.getAttribute('data-ad') !== null || " +
                "               element.id.includes('_wau') || " +
                "               element.style.display === 'none' || " +
                "               (element.tagName === 'NOSCRIPT' && containsAny(innerHTML, htmlPatterns)) || " +
                "               (element.tagName === 'IFRAME' && isBlockedIframe(src)) || " +
                "               containsAny(innerHTML, htmlPatterns) " +
                "           )) { " +
                "               isAd = true; " +
                "           } " +

                "           // Eliminar elemento si es un anuncio\n" +
                "           if (isAd) { " +
                "               element.parentNode.removeChild(element); " +
                "           } " +
                "       } " +
                "   } " +
                "} " +

                "// Función para verificar si un texto contiene alguno de los patrones\n" +
                "function containsAny(text, patterns) { " +
                "   for (var i = 0; i < patterns.length; i++) { " +
                "       if (text.includes(patterns[i])) { " +
                "           return true; " +
                "       } " +
                "   } " +
                "   return false; " +
                "} " +

                "// Función para verificar iframes bloqueados\n" +
                "function isBlockedIframe(src) { " +
                "   for (var i = 0; i < blockedIframes.length; i++) { " +
                "       if (src.includes(blockedIframes[i])) { " +
                "           return true; " +
                "       } " +
                "   } " +
                "   return false; " +
                "} " +
                JAVASCRIPT_INJECTION +

                "// Ejecutar inicialmente\n" +
                "removeAds(); " +

                "// Observar cambios en el DOM para eliminar anuncios dinámicos\n" +
                "var observer = new MutationObserver(function(mutations) { " +
                "   mutations.forEach(function(mutation) { " +
                "       if (mutation.addedNodes.length > 0) { " +
                "           removeAds(); " +
                "       } " +
                "   }); " +
                "}); " +

                "// Configurar observador\n" +
                "observer.observe(document.body, { " +
                "   childList: true, " +
                "   subtree: true " +
                "}); " +

                "})()";

        // evaluateJavascript has to be called on the UI thread, and onPageFinished provides that.
        // The result callback is null because the script returns nothing that is used.
        webView.evaluateJavascript(jsCode, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is forwarded to the WebView so it can pause what it can while the activity is
        // hidden. onResume below resumes it.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // This releases the WebView's resources. The view must not be used after this call.
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks through the WebView's own history. The activity closes only when there
        // is no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
