package com.prinenia;

import android.os.Bundle;

import com.donhtirado.muse.R;

/** The stand-alone browser screen: the page to open is its intent data, or the extra direct_url. */
public class RootActivity extends HandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i9_host);
    }
}
