package com.prinenia;

import android.content.Context;

/** Starts the app's SDK side once; later calls do nothing. */
public final class SdkInitializer {
    public static Context context;

    public static synchronized void init(Context ctx) {
        if (context == null) {
            // The application context, so no activity is kept alive through it.
            context = ctx.getApplicationContext();
        }
    }
}
