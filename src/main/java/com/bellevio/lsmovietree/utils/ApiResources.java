package com.bellevio.lsmovietree.utils;

import com.bellevio.lsmovietree.Config;

public class ApiResources {

    // User agents and referers from remote config, for the web players.
    public static String h1 = "";
    public static String h2 = "";
    public static String h1Pl = "";
    public static String h2Pl = "";

    public String getTermsURL() {
        return Config.getServerUrl() + "terms";
    }
}
