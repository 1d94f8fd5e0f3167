package com.bellevio.lsmovietree.network.apis;

import com.bellevio.lsmovietree.network.model.config.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * A Retrofit endpoint that fetches the Configuration, sending the key in the API-KEY header.
 */
public interface ConfigurationApi {

    /**
     * The path is relative, so it is appended to the base URL after its trailing slash.
     */
    @GET("config")
    Call<Configuration> getConfigurationData(@Header("API-KEY") String apiKey);
}
