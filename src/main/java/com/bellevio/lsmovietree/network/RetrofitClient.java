/*
 * Keeps a single Retrofit instance for the server URL, rebuilding it when that URL changes.
 */
package com.bellevio.lsmovietree.network;

import android.os.Handler;
import android.os.Looper;

import com.bellevio.lsmovietree.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * synchronized so that concurrent callers can't build two instances at once.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        // Rebuilds when the configured URL no longer matches, so a changed server setting takes
        // effect on the next call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.getServerUrl())) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread as on a device.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        // Callers that keep an older instance keep using the old base URL.
        return retrofit;
    }
}
