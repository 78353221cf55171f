// A stand-in for the ad SDK's internal logger: only the error log these files call.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zzd {

    public static void zza(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
