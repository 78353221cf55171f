/*
 * A screen whose whole content is one TextView showing the literal text "Subscribe", built in code
 * without a layout resource.
 */
package com.prinenia;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The subscribe screen, plain. */
public class SubscribeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Subscribe");
        setContentView(text);
    }
}
