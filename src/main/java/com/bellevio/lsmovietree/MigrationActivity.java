/*
 * Fills a screen of text, a logo and a download button entirely from intent extras, with no
 * network call of its own. The extras "pretitulo", "titulo", "descripcion", "logo" and "link_app"
 * must be set by whichever code starts this activity.
 */
package com.bellevio.lsmovietree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Tells the user that the app has moved and links to the new one.
 */
public class MigrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration);
        // A missing extra reads as null, which leaves the matching TextView empty.
        Intent intent = getIntent();

        ((TextView) findViewById(R.id.pretitulo)).setText(intent.getStringExtra("pretitulo"));
        ((TextView) findViewById(R.id.titulo)).setText(intent.getStringExtra("titulo"));
        ((TextView) findViewById(R.id.descripcion)).setText(intent.getStringExtra("descripcion"));
        // If the logo fails to load, or its URL is null, Picasso shows logo_magis instead.
        Picasso.get().load(intent.getStringExtra("logo")).error(R.drawable.logo_magis)
                .into((ImageView) findViewById(R.id.logo));

        // The link is read from the intent at click time and opened with whatever app handles
        // ACTION_VIEW.
        findViewById(R.id.descargar).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("link_app")))));
    }
}
