/*
 * The update and migration part of the configuration, filled by Gson and read only through
 * getters. It holds version details and an APK URL, five header name and value pairs, and the
 * text, logo and link fields for a migration screen. It also holds four boolean flags.
 */
package com.bellevio.lsmovietree.network.model.config;

public class ApkUpdateInfo {

    /**
     * The version code is a String, so any comparison with the installed version has to parse it
     * first.
     */
    private String versionCode;
    private String versionName;
    private String whatsNew;
    private String apkUrl;
    private String urlMio;
    private String appName;
    private String appPaquete;
    /**
     * Five fixed slots hold header names and values in pairs; slot N's name goes with slot N's
     * value.
     */
    private String headername1;
    private String headervalue1;
    private String headername2;
    private String headervalue2;
    private String headername3;
    private String headervalue3;
    private String headername4;
    private String headervalue4;
    private String headername5;
    private String headervalue5;
    private String cuevacti;
    private String nombrePaquete;
    /**
     * These five fields carry the same names as the extras MigrationActivity reads: logo, titulo,
     * pretitulo, descripcion and linkApp, the last of which appears there as "link_app".
     */
    private String logo;
    private String titulo;
    private String pretitulo;
    private String descripcion;
    private String linkApp;
    /**
     * Gson leaves a primitive boolean at false when its key is absent, so a missing flag reads as
     * false.
     */
    private boolean skipable;
    private boolean appActivate;
    private boolean appForce;
    private boolean activateMigration;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUrlMio() {
        return urlMio;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPaquete() {
        return appPaquete;
    }

    public String getHeadername1() {
        return headername1;
    }

    public String getHeadervalue1() {
        return headervalue1;
    }

    public String getHeadername2() {
        return headername2;
    }

    public String getHeadervalue2() {
        return headervalue2;
    }

    public String getHeadername3() {
        return headername3;
    }

    public String getHeadervalue3() {
        return headervalue3;
    }

    public String getHeadername4() {
        return headername4;
    }

    public String getHeadervalue4() {
        return headervalue4;
    }

    public String getHeadername5() {
        return headername5;
    }

    public String getHeadervalue5() {
        return headervalue5;
    }

    public String getCuevacti() {
        return cuevacti;
    }

    public String getNombrePaquete() {
        return nombrePaquete;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getPretitulo() {
        return pretitulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getLinkApp() {
        return linkApp;
    }

    public boolean isSkipable() {
        return skipable;
    }

    public boolean isAppActivate() {
        return appActivate;
    }

    public boolean isAppForce() {
        return appForce;
    }

    public boolean isActivateMigration() {
        return activateMigration;
    }
}
