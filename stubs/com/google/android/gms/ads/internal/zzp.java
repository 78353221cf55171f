// A stand-in for the ad SDK's internal registry of shared helpers (com.google.android.gms.ads.internal.zzp).
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzf;

public final class zzp {

    private static final zzp INSTANCE = new zzp();

    private final zzf util = new zzf();

    public static zzf zzks() {
        return INSTANCE.util;
    }

    public static zzp zzku() {
        return INSTANCE;
    }

    public zzf c() {
        return util;
    }
}
