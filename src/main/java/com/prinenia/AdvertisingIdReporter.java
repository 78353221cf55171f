package com.prinenia;

import android.content.Context;
import android.util.Log;

/** Notes that the advertising id is known. */
public final class AdvertisingIdReporter {

    /**
     * Only logs the package name. The context must not be null.
     */
    public static void report(Context context) {
        Log.i("AdvertisingId", "reported for " + context.getPackageName());
    }
}
