package com.bellevio.lsmovietree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.network.model.config.Configuration;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Does the host's part under Robolectric: creates the manifest's providers, starts the backend
 * stand-in and runs the main looper while replies come in.
 */
public final class AppHost {

    public static final Path DATA = Paths.get("stubs/backend");

    public static Application start() {
        // A process has one application; the view model factory keeps the first it is given.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.bellevio.lsmovietree.com.squareup.picasso");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bellevio.lsmovietree.firebaseinitprovider");
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the backend stand-in on its data, with the configuration changed by the edits, and
     * points the app at it.
     */
    public static BackendServer backend(String apiKey, String... edits) throws IOException {
        Path dir = Files.createTempDirectory("backend");
        Files.copy(DATA.resolve("home_content.json"), dir.resolve("home_content.json"));
        Files.copy(DATA.resolve("adblock.json"), dir.resolve("adblock.json"));
        Files.writeString(dir.resolve("configuration.json"), configuration(edits));
        BackendServer server = new BackendServer(0, apiKey, dir);
        System.setProperty("lsmovietree.server", server.url());
        System.setProperty("lsmovietree.adblock", server.url() + BackendServer.ADBLOCK_PATH);
        return server;
    }

    /**
     * The stand-in's configuration with fields changed by edits of the form "section.field=value".
     */
    public static String configuration(String... edits) throws IOException {
        JsonObject config = JsonParser.parseString(Files.readString(DATA.resolve("configuration.json"))).getAsJsonObject();
        for (String edit : edits) {
            String[] field = edit.split("=", 2);
            String[] path = field[0].split("\\.");
            config.getAsJsonObject(path[0]).add(path[1], field[1].matches("true|false")
                    ? new JsonPrimitive(Boolean.parseBoolean(field[1])) : new JsonPrimitive(field[1]));
        }
        return config.toString();
    }

    /**
     * Stores a configuration as the splash does once the server has sent it.
     */
    public static void storeConfiguration(String... edits) throws IOException {
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication())) {
            db.insertConfigurationData(new Gson().fromJson(configuration(edits), Configuration.class));
        }
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the probe gives a value other
     * than null or false (or a minute of that clock has passed), and returns its last value.
     */
    public static <T> T waitFor(Supplier<T> probe) {
        T value = probe.get();
        for (int i = 0; i < 600 && (value == null || Boolean.FALSE.equals(value)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            value = probe.get();
        }
        return value;
    }

    public static Intent nextStarted() {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A WebView request for a page's resource, as the WebView hands it to its client.
     */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * The texts of the shown text views under a view, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
