/*
 * Holds preference key names as constants, plus mutable static header pairs, a flag and a genre
 * list that are filled in while the app runs; the splash test expects HEADERVALUE5 to be set once
 * the configuration has loaded.
 */
package com.bellevio.lsmovietree.utils;

import com.bellevio.lsmovietree.models.home_content.AllGenre;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String APP_NAME = "app_name";
    public static final String APP_PAQUETE_PLAYER = "app_paquete_player";
    public static final String APP_ACTIVA = "app_activa";
    public static final String APP_OBLIGATORIA = "app_obligatoria";
    /**
     * PreferenceUtils.isLoggedIn reads this boolean key and treats an absent key as logged out.
     */
    public static final String USER_LOGIN_STATUS = "login_status";

    /**
     * Five name and value pairs, all empty until the configuration has been loaded.
     */
    public static String HEADERNAME1 = "";
    public static String HEADERVALUE1 = "";
    public static String HEADERNAME2 = "";
    public static String HEADERVALUE2 = "";
    public static String HEADERNAME3 = "";
    public static String HEADERVALUE3 = "";
    public static String HEADERNAME4 = "";
    public static String HEADERVALUE4 = "";
    public static String HEADERNAME5 = "";
    public static String HEADERVALUE5 = "";
    public static boolean CUEVACTIVE = true;
    public static List<AllGenre> listGender = new ArrayList<>();
}
