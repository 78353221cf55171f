package com.prinenia;

import com.google.android.gms.ads.doubleclick.AppEventListener;

/** The source of app events, itself told about each of them. */
public interface AppEventSource extends AppEventListener {
}
