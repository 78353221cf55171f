// A stand-in for the ad SDK's internal signal-request parcel (com.google.android.gms.internal.ads.zzasl).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzasl implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
