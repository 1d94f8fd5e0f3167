/*
 * The ad settings from the configuration: two identifiers, readable only through getters.
 */
package com.bellevio.lsmovietree.network.model.config;

public class AdsConfig {

    private String fanNativeAdsPlacementId;
    private String startappAppId;

    public String getFanNativeAdsPlacementId() {
        return fanNativeAdsPlacementId;
    }

    public String getStartappAppId() {
        return startappAppId;
    }
}
