/*
 * Shows a bare about screen: one TextView reading "About", built in code with no layout resource.
 */
package com.prinenia;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The about screen, plain. */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("About");
        setContentView(text);
    }
}
