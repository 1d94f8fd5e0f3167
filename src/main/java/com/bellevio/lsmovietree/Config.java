package com.bellevio.lsmovietree;

public class Config {

    public static final String API_KEY = "lsmovietree-android-key";

    /**
     * The backend's base address; a run here points the system property at the local stand-in.
     */
    public static String getServerUrl() {
        return System.getProperty("lsmovietree.server", "https://server.example/rest-api/");
    }

    /**
     * The ad-block lists' address, a setting so that a run here can point it at the stand-in.
     */
    public static String getAdBlockUrl() {
        return System.getProperty("lsmovietree.adblock", "https://adblock.example/servidor_nuevo/tv/remote_adblock.php");
    }

    public static String getLogoUrl() {
        return getServerUrl() + "logo?";
    }
}
