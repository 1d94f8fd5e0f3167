/*
 * Runs the launch screen: it reads two first-run flags, shows a logo, loads Firebase Remote
 * Config, then fetches the server configuration with Retrofit and decides where the app goes next.
 * Control passes through asynchronous steps in order: onCreate, the Remote Config completion
 * listener, the Retrofit callback, a worker thread that rewrites the local database, and finally
 * the UI thread. That last step writes preferences and static header fields, starts an ads SDK,
 * and then shows an update dialog, hands off to another package, or starts a timer that opens
 * MainActivity or ValidarCodigoActivity. A failure at the Remote Config or network stage ends in a
 * blocking error dialog, and onDestroy cancels the pending timer and network call.
 */
package com.bellevio.lsmovietree;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;
import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.network.RetrofitClient;
import com.bellevio.lsmovietree.network.apis.ConfigurationApi;
import com.bellevio.lsmovietree.network.model.config.AdsConfig;
import com.bellevio.lsmovietree.network.model.config.ApkUpdateInfo;
import com.bellevio.lsmovietree.network.model.config.Configuration;
import com.bellevio.lsmovietree.utils.ApiResources;
import com.bellevio.lsmovietree.utils.Constants;
import com.bellevio.lsmovietree.utils.PrefManager;
import com.bellevio.lsmovietree.utils.PreferenceUtils;
import com.bellevio.lsmovietree.utils.ToastMsg;
import com.zenvovel.ads.ZenvovelSdk;
import com.zenvovel.ads.consent.ConsentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between a usable stored configuration and navigation, so 4000 means
     * four seconds.
     */
    private static final int SPLASH_TIME = 4000;
    private final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Created while the activity is constructed on the main thread, so posted navigation runs on
     * the UI thread, and onDestroy can clear it through this one instance.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Kept as a field only so onDestroy can cancel a request still in flight.
     */
    private Call<Configuration> configurationCall;
    private DatabaseHelper db;
    private SharedPreferences prefs;
    private PrefManager prf;
    private ImageView logo;
    /**
     * Read from the "push" preferences file, where a missing "firstTime" key counts as a first
     * run.
     */
    boolean isFirstRun;
    /**
     * When true, the migration branch in handleSuccessfulResponse is skipped even if the server
     * activates migration.
     */
    boolean magisOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        isFirstRun = sharedPreferences.getBoolean("firstTime", true);

        prefs  = getSharedPreferences("app_prefs", MODE_PRIVATE);
        magisOn    = prefs.getBoolean("magisOn", false);
        // On a first run the flag is forced on and persisted, so a first launch never migrates.
        if (isFirstRun) {
            prefs.edit().putBoolean("magisOn", true).apply();
            magisOn  = true;
        }


        // The layout has to be set before initializeHelpers looks up the logo view, and the config
        // chain starts last.
        setupUI();
        initializeHelpers();
        setupFirebaseRemoteConfig();
    }

    private void setupUI() {
        // Lays content out behind the status bar, which is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent, getTheme()));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.oscuro_azul, getTheme()));
        setContentView(R.layout.activity_splashscreen);
    }

    private void initializeHelpers() {
        db = new DatabaseHelper(this);
        prf = new PrefManager(this);
        logo= findViewById(R.id.logo);
        // The catch covers exceptions thrown while the request is being built; a failed download
        // is handled by the error drawable instead.
        try {
            Picasso.get()
                    .load(Config.getLogoUrl() + "id=magis")
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo_magis)
                    .error(R.drawable.logo_magis)
                    .into(logo);

        } catch (Exception e) {
            e.printStackTrace();
            logo.setImageResource(R.drawable.logo_magis);
        }
    }

    private void setupFirebaseRemoteConfig() {
        // Remote values are fetched again only after 1200 seconds (20 minutes); earlier calls
        // reuse the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1200)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Keys with no remote value fall back to the bundled XML defaults.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Passing the activity scopes the listener to it, so the listener is dropped when the
        // activity stops.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // The result is true only when new values were activated; false still
                        // counts as success and the chain goes on.
                        boolean updated = task.getResult();
                        Log.d("MainRemote", "AppConfig params updated: " + updated);
                        // The four ApiResources values are filled before the configuration request
                        // starts.
                        updateApiResources();
                        getConfigurationData();
                    } else {
                        showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
                    }
                });
    }

    private void updateApiResources() {
        // Copies four remote string values by key into static fields of ApiResources.
        ApiResources.h1 = mFirebaseRemoteConfig.getString("ua");
        ApiResources.h2 = mFirebaseRemoteConfig.getString("rf");
        ApiResources.h1Pl = mFirebaseRemoteConfig.getString("ua_pl");
        ApiResources.h2Pl = mFirebaseRemoteConfig.getString("rf_pl");
    }

    private void startSplashTimer() {
        splashHandler.postDelayed(this::navigateToNextScreen, SPLASH_TIME);
    }

    /**
     * A logged-in user always goes to MainActivity. Otherwise the stored mandatory-login flag
     * picks the code-validation screen or MainActivity. The splash is then finished.
     */
    private void navigateToNextScreen() {
        Intent intent;

        if (PreferenceUtils.isLoggedIn(this)) {
            // Usuario ya logueado, vamos a MainActivity
            intent = new Intent(this, MainActivity.class);

        } else {
            // No logueado: chequear si login es obligatorio
            boolean loginMandatory = isLoginMandatory();

            if (loginMandatory) {
                intent = new Intent(this, ValidarCodigoActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        }

        startActivity(intent);
        finish(); // Cerramos el splash para que no quede en la pila
    }


    /**
     * Returns false when there is no stored configuration, when it has no app config, or when
     * reading it throws, so login is required only when stored data says so.
     */
    public boolean isLoginMandatory() {
        boolean  loginMandatory=false;
        try {
            Configuration configData = db.getConfigurationData();
            if (configData != null && configData.getAppConfig() != null) {
                loginMandatory = configData.getAppConfig().getMandatoryLogin();
            }
        } catch (Exception e) {
            Log.e("LoginCheck", "Error al obtener configuración de login", e);
        }
        return loginMandatory ;
    }

    public void getConfigurationData() {
        ConfigurationApi api = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class);
        // Each call builds a new API instance from the shared Retrofit client and sends the
        // configured API key.
        configurationCall = api.getConfigurationData(Config.API_KEY);

        configurationCall.enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                // isSuccessful covers 2xx codes; a null body is still possible and is handled in
                // handleSuccessfulResponse.
                if (response.isSuccessful()) {
                    handleSuccessfulResponse(response.body());
                } else if (response.code() == 403) {
                    showErrorDialog("Error Aplicacion desactivada", "Esta aplicacion se desactivo de manera definitiva");
                } else {
                    showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
                }
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                Log.e("ConfigError", t.getLocalizedMessage());
                showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
            }
        });
    }

    /**
     * A null body is treated like a communication error, and nothing is written to the database.
     */
    private void handleSuccessfulResponse(Configuration configuration) {
        if (configuration == null) {
            showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
            return;
        }

        // The database work runs off the UI thread. The two deletes come before the insert, so the
        // stored configuration is fully replaced by the one just received.
        new Thread(() -> {
            db.deleteAllDownloadData();
            db.deleteAllAppConfig();
            db.insertConfigurationData(configuration);

            // Preferences, ads, dialogs and navigation go back to the UI thread because they touch
            // the activity and views.
            runOnUiThread(() -> {
                updatePreferences(configuration);
                updateConstants(configuration);
                initializeAdsSdk(configuration.getAdsConfig());

                // Branches are checked in order: update, then migration, then the normal timer.
                // For example, version code "2300" shows the update dialog, while "2281" falls
                // through to the next checks.
                if (isNeedUpdate(configuration.getApkUpdateInfo().getVersionCode())) {
                    showAppUpdateDialog(configuration.getApkUpdateInfo());
                } else if (!magisOn && configuration.getApkUpdateInfo().isActivateMigration()) {
                    migrateApp(configuration.getApkUpdateInfo());
                } else {
                    // Re-reads the database to confirm the insert produced readable configuration
                    // before starting the timer.
                    if (db.getConfigurationData() != null) {
                        startSplashTimer();
                    } else {
                        showErrorDialog(getString(R.string.error_toast), getString(R.string.no_configuration_data_found));
                    }
                }
            });
        }).start();
    }

    /**
     * Saves the app name, player package and the active and mandatory flags through PrefManager.
     */
    private void updatePreferences(Configuration configuration) {
        ApkUpdateInfo apkUpdateInfo = configuration.getApkUpdateInfo();
        prf.setString(Constants.APP_NAME, apkUpdateInfo.getAppName());
        prf.setString(Constants.APP_PAQUETE_PLAYER, apkUpdateInfo.getAppPaquete());
        prf.setBoolean(Constants.APP_ACTIVA, apkUpdateInfo.isAppActivate());
        prf.setBoolean(Constants.APP_OBLIGATORIA, apkUpdateInfo.isAppForce());
    }

    /**
     * Overwrites five static header name/value pairs in Constants with the server values.
     */
    private void updateConstants(Configuration configuration) {
        ApkUpdateInfo apkUpdateInfo = configuration.getApkUpdateInfo();
        Constants.HEADERNAME1 = apkUpdateInfo.getHeadername1();
        Constants.HEADERVALUE1 = apkUpdateInfo.getHeadervalue1();
        Constants.HEADERNAME2 = apkUpdateInfo.getHeadername2();
        Constants.HEADERVALUE2 = apkUpdateInfo.getHeadervalue2();
        Constants.HEADERNAME3 = apkUpdateInfo.getHeadername3();
        Constants.HEADERVALUE3 = apkUpdateInfo.getHeadervalue3();
        Constants.HEADERNAME4 = apkUpdateInfo.getHeadername4();
        Constants.HEADERVALUE4 = apkUpdateInfo.getHeadervalue4();
        Constants.HEADERNAME5 = apkUpdateInfo.getHeadername5();
        Constants.HEADERVALUE5 = apkUpdateInfo.getHeadervalue5();

        // Only the value "2" changes anything, by switching CUEVACTIVE off; any other value leaves
        // it as it was, and this method never sets it to true.
        if (apkUpdateInfo.getCuevacti().equals("2")) {
            Constants.CUEVACTIVE = false;
        }
    }



    /*
     * Migration App
     * */

    private void migrateApp(final ApkUpdateInfo configuration) {
        // Each rejected input or caught exception ends in a short toast, and no navigation or
        // timer follows.
        if (configuration == null) {
            Log.e("Migration", "La configuración es nula");
            handleError("Error de configuración");
            return;
        }

        String nombrePaquete = configuration.getNombrePaquete();
        if (TextUtils.isEmpty(nombrePaquete)) {
            Log.e("Migration", "Nombre de paquete inválido");
            handleError("Nombre de paquete inválido");
            return;
        }

        try {
            // Returns null when the package is not installed or has no launcher activity; in that
            // case MigrationActivity explains the move instead.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nombrePaquete);
            if (launchIntent != null) {
                startTargetApp(launchIntent);
            } else {
                redirectToMigrationActivity(configuration);
            }
        } catch (SecurityException e) {
            Log.e("Migration", "Error de permisos", e);
            handleError("Permisos insuficientes");
        } catch (Exception e) {
            Log.e("Migration", "Error inesperado", e);
            handleError("Error inesperado");
        }
    }

    private void startTargetApp(Intent launchIntent) {
        try {
            // The new-task flag is added before launching the other package, which then opens in
            // its own task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
            finishActivity();
        } catch (ActivityNotFoundException e) {
            Log.e("Migration", "Actividad no encontrada", e);
            handleError("No se pudo abrir la aplicación");
        }
    }

    /**
     * Opens MigrationActivity and finishes the splash; if that screen cannot be resolved, only a
     * toast is shown.
     */
    private void redirectToMigrationActivity(ApkUpdateInfo configuration) {
        try {
            Intent migrationIntent = createMigrationIntent(configuration);
            startActivity(migrationIntent);
            finishActivity();
        } catch (ActivityNotFoundException e) {
            Log.e("Migration", "MigrationActivity no encontrada", e);
            handleError("Error al redirigir");
        }
    }

    /**
     * Copies six migration fields from the server info into extras under these keys.
     */
    private Intent createMigrationIntent(ApkUpdateInfo configuration) {
        return new Intent(this, MigrationActivity.class)
                .putExtra("logo", configuration.getLogo())
                .putExtra("titulo", configuration.getTitulo())
                .putExtra("pretitulo", configuration.getPretitulo())
                .putExtra("descripcion", configuration.getDescripcion())
                .putExtra("link_app", configuration.getLinkApp())
                .putExtra("nombre_paquete", configuration.getNombrePaquete());
    }

    /**
     * Calls finish only when the activity is not already finishing or destroyed, so calling it
     * twice does nothing extra.
     */
    private void finishActivity() {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Shows the message as a short toast without closing the screen.
     */
    private void handleError(String errorMessage) {
        // Mostrar notificación de error al usuario
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void initializeAdsSdk(AdsConfig adsConfig) {
        // This exact placement id value selects MobileAds. Any other value is passed to ZenvovelSdk
        // as its id, followed by a consent request. adsConfig must not be null.
        if (adsConfig.getFanNativeAdsPlacementId().equals("admobanunciospro")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                }
            });
        }

        else {

            ZenvovelSdk.initialize(this, adsConfig.getFanNativeAdsPlacementId());
            Log.e("test", adsConfig.getFanNativeAdsPlacementId());
            ConsentManager.requestIfRequired(this);
        }
    }

    /**
     * Bottom-aligned dialog at full width. Outside touches do not dismiss it, so the user has to
     * pick one of its buttons.
     */
    private void showAppUpdateDialog(final ApkUpdateInfo info) {
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_update);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.WindowAnimationTransitionDialog);
        }

        TextView snifertext = dialog.findViewById(R.id.snifertext);
        TextView titulo = dialog.findViewById(R.id.titulo);
        Button bt_decline = dialog.findViewById(R.id.bt_decline);
        Button apk = dialog.findViewById(R.id.apk);
        Button play_store = dialog.findViewById(R.id.play_store);
        ImageButton bt_close = dialog.findViewById(R.id.bt_close);

        // The title shows the version name and the body shows the what's-new text from the server.
        titulo.setText(info.getVersionName());
        snifertext.setText(info.getWhatsNew());

        // Closing the dialog also finishes the splash, so the app does not continue.
        bt_close.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        bt_decline.setOnClickListener(v -> {
            // A skippable update goes straight to navigation without the four-second timer, as
            // long as configuration is stored. Without it, an error toast shows and the splash
            // finishes. A mandatory update just finishes the splash.
            if (info.isSkipable()) {
                if (db.getConfigurationData() != null) {
                    navigateToNextScreen();
                } else {
                    new ToastMsg(SplashScreenActivity.this).toastIconError(getString(R.string.error_toast));
                    finish();
                }
            } else {
                finishActivity();
            }
            dialog.dismiss();
        });

        // Both download buttons open their URL with ACTION_VIEW and leave the dialog open, so the
        // user can return to it.
        apk.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl())));
        });

        play_store.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrlMio())));
        });

        dialog.show();
    }

    private void showErrorDialog(String title, String message) {
        // Showing a dialog on a finishing or destroyed activity would fail. This guard also absorbs
        // the onFailure that Retrofit delivers after the call is cancelled in onDestroy.
        if (!isFinishing() && !isDestroyed()) {
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        // finishAffinity closes every activity in this task with the same
                        // affinity, and then the splash itself is finished.
                        finishAffinity();
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private boolean isNeedUpdate(String versionCode) {
        // versionCode must be a decimal integer string, because parseInt throws on anything else.
        // An update is needed only when the server value is strictly greater than 2281.
        return Integer.parseInt(versionCode) > 2281;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the delayed navigation cannot fire after
        // the activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        // A request that is still pending is cancelled, and a request that is already cancelled is
        // left alone.
        if (configurationCall != null && !configurationCall.isCanceled()) {
            configurationCall.cancel();
        }
    }
}
