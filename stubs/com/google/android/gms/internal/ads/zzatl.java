// A stand-in for the ad SDK's internal ad-request parcel: a type only, handed to the fetch transport.
package com.google.android.gms.internal.ads;

public final class zzatl {
}
