// A stand-in for the ad SDK's internal ad-error parcel: its error code (3 = no fill), sent as a Parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdError;

public final class zzve implements Parcelable {

    public final int a;

    public zzve(int code) {
        this.a = code;
    }

    /** The public ad error of this code. */
    public AdError c() {
        return new AdError(a, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a);
    }
}
