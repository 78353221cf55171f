// A stand-in for the ad SDK's internal video-options value (com.google.android.gms.internal.ads.zzvp).
package com.google.android.gms.internal.ads;

public final class zzvp {
}
