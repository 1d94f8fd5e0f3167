/*
 * Gates entry to the login screen behind an access code. On creation it reads the ads
 * configuration from the local database. When the app id there equals "sinCode", it forwards
 * straight to LoginActivity and closes. Otherwise it wires the views and tints the system bars.
 * The validate button compares the typed text against a fixed set of accepted codes and either
 * opens LoginActivity or shows a toast. Two more buttons each try to open a link in another app
 * and show a toast when no app can handle it.
 */
package com.bellevio.lsmovietree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevio.lsmovietree.database.DatabaseHelper;

public class ValidarCodigoActivity extends AppCompatActivity {
    private EditText codigo;
    private ImageView closeIv;
    private LinearLayout validar;
    private Button mesenger, telegram;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validar);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // The configuration must already be stored by the time this screen opens. Only the app id
        // from the ads configuration is read here, and the value "sinCode" means no code is asked
        // for.
        String startappId = databaseHelper.getConfigurationData().getAdsConfig().getStartappAppId();

        if (startappId.equals("sinCode")){
            // The screen finishes right after starting login, so back does not return here.
            // initView is skipped, so no listeners are ever attached on this path.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }else{
            initView();
            getWindow().setStatusBarColor(getResources().getColor(R.color.oscuro_azul));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.oscuro_azul));
        }


    }

    /**
     * This must run after setContentView, because findViewById searches the inflated layout. The
     * click listeners below read the fields captured here.
     */
    private void initView() {
        closeIv = findViewById(R.id.close_iv);
        codigo = findViewById(R.id.codigo);
        validar = findViewById(R.id.login_validarz);
        mesenger = findViewById(R.id.mesenger);
        telegram = findViewById(R.id.telegram);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        validar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is used as typed. It is not trimmed, so leading and trailing spaces
                // stay part of the comparison below.
                String codigoIngresado = codigo.getText().toString();

                // Matching is case-insensitive through equalsIgnoreCase. A single leading space, a
                // single trailing space, or one of each is accepted for three of the four codes,
                // but not for "Cineando20". For example, "HOLA20 " passes, while "  hola20" with
                // two leading spaces and "Cineando20 " are both rejected.
                if ("cine20".equals(codigoIngresado) || "hola20".equalsIgnoreCase(codigoIngresado) || "HOLA20".equalsIgnoreCase(codigoIngresado) || " hola20".equalsIgnoreCase(codigoIngresado) || " Hola20".equalsIgnoreCase(codigoIngresado) || " HOLA20".equalsIgnoreCase(codigoIngresado) || "hola20 ".equalsIgnoreCase(codigoIngresado) || "Hola20 ".equalsIgnoreCase(codigoIngresado) || "HOLA20 ".equalsIgnoreCase(codigoIngresado) || " hola20 ".equalsIgnoreCase(codigoIngresado) || " Hola20 ".equalsIgnoreCase(codigoIngresado) || " HOLA20 ".equalsIgnoreCase(codigoIngresado) || "cine20".equalsIgnoreCase(codigoIngresado) || " cine20".equalsIgnoreCase(codigoIngresado) || "cine20 ".equalsIgnoreCase(codigoIngresado) || " cine20 ".equalsIgnoreCase(codigoIngresado) || "bigxie20".equalsIgnoreCase(codigoIngresado) || " bigxie20".equalsIgnoreCase(codigoIngresado) || "bigxie20 ".equalsIgnoreCase(codigoIngresado) || " bigxie20 ".equalsIgnoreCase(codigoIngresado) || "Cineando20".equalsIgnoreCase(codigoIngresado) ) {
                    Intent intent = new Intent(ValidarCodigoActivity.this, LoginActivity.class);
                    // This screen is not finished on success, so pressing back on the login screen
                    // comes back to this screen.
                    startActivity(intent);
                } else {
                    // Only a truly empty field gets the prompt. Input made only of spaces has a
                    // non-zero length, so it gets the incorrect-code toast instead.
                    if (codigoIngresado.length() == 0) {
                        Toast.makeText(ValidarCodigoActivity.this, "Por favor ingresa el codigo", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ValidarCodigoActivity.this, "Codigo Incorrecto", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        mesenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String messengerLink = "";
                // Uri.parse does not check the link. A bad or unhandled link only shows up when
                // startActivity finds no app for it, which is the case caught below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messengerLink));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ValidarCodigoActivity.this, "No se pudo abrir el enlace", Toast.LENGTH_SHORT).show();
                }
            }
        });

        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telegramLink = "";
                // This works the same way as the first link button: an ACTION_VIEW intent whose
                // lack of a handler is reported with a toast instead of being thrown.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ValidarCodigoActivity.this, "No se pudo abrir el enlace", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
