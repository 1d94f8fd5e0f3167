/*
 * Shows the web page named by the intent's "url" extra under a toolbar titled from the "title"
 * extra. When the "url" extra is missing, it shows a terms page from ApiResources instead. The
 * theme comes from a saved dark-mode flag, and each creation logs a SELECT_CONTENT analytics
 * event. SpaGreenWebViewClient shows the progress bar and the bar layout while a page loads and
 * hides both when the page finishes or an error is reported. The toolbar home item and
 * regresar_web_view both close the screen.
 */
package com.bellevio.lsmovietree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bellevio.lsmovietree.utils.ApiResources;

public class WebUniversalActivity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private String url, title;
    RelativeLayout barRelative;
    TextView textoToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView, or the inflated views
        // would not pick up the theme. The flag is read from the "push" preferences file and
        // defaults to the light theme when unset.
        SharedPreferences sharedPreferences = this.getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean valorGuardado = sharedPreferences.getBoolean("dark", false);
        if (valorGuardado) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_universal);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        //FIREBASE
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event carries the same fixed item values on every visit, whatever page is loaded.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "terms_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        barRelative = findViewById(R.id.relative_bar);
        textoToolbar = findViewById(R.id.texto_toolbar);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // The client is installed before loadUrl, so the very first onPageStarted already shows
        // the loading indicators.
        webView.setWebViewClient(new SpaGreenWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Only a missing (null) extra falls back to the terms URL. Any other value is passed to
        // loadUrl unchanged.
        webView.loadUrl(url == null ? new ApiResources().getTermsURL() : url);

        textoToolbar.setText(title);

    }

    /**
     * This is an inner class so it can reach the activity's progressBar and barRelative directly.
     */
    public class SpaGreenWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            barRelative.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            barRelative.setVisibility(View.GONE);
        }

        /**
         * Hiding the indicators here keeps them from staying visible after a load that reported an
         * error.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
            barRelative.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home (up) item is handled here. Any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * This method is public and takes a single View, the signature a layout's onClick attribute
     * needs. It only closes the screen.
     */
    public void regresar_web_view(View view) throws Exception {
        finish();
    }
}
