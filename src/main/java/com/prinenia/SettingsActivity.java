/*
 * Settings screen whose whole content is a single text view built in code, with no layout
 * resource.
 */
package com.prinenia;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The settings screen, plain. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Settings");
        setContentView(text);
    }
}
