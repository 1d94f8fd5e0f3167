/*
 * Read-only holder of two app flags; PreferenceUtils reads the login flag, and a field never
 * filled in reads false.
 */
package com.bellevio.lsmovietree.network.model.config;

public class AppConfig {

    private boolean mandatoryLogin;
    private boolean genreVisible;

    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    public boolean getGenreVisible() {
        return genreVisible;
    }
}
