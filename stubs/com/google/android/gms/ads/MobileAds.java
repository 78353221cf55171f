// Stand-in for the Google Mobile Ads SDK's entry point: initialising only records that it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
