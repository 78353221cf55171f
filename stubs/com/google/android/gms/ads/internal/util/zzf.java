// A stand-in for the ad SDK's internal utility helper (com.google.android.gms.ads.internal.util.zzf).
package com.google.android.gms.ads.internal.util;

public class zzf {

    /** The last path handed to {@link #b(String)}. */
    public volatile String a;

    public void b(String path) {
        a = path;
    }
}
