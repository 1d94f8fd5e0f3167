/*
 * A Retrofit endpoint that fetches HomeContent, sending the key in the API-KEY header.
 */
package com.bellevio.lsmovietree.network.apis;

import com.bellevio.lsmovietree.models.home_content.HomeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HomeContentApi {

    /**
     * The path is relative, so it is appended to the base URL after its trailing slash.
     */
    @GET("home_content")
    Call<HomeContent> getHomeContent(@Header("API-KEY") String apiKey);
}
