/*
 * Groups the app, ads and update sections parsed from the configuration JSON; a section the JSON
 * lacks stays null.
 */
package com.bellevio.lsmovietree.network.model.config;

public class Configuration {

    private AppConfig appConfig;
    private AdsConfig adsConfig;
    private ApkUpdateInfo apkUpdateInfo;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public ApkUpdateInfo getApkUpdateInfo() {
        return apkUpdateInfo;
    }
}
