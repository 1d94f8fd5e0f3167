/*
 * An activity with no behaviour beyond what AppCompatActivity itself provides.
 */
package com.bellevio.lsmovietree;

import androidx.appcompat.app.AppCompatActivity;

public class SearchRealTimeActivity extends AppCompatActivity {
}
