/*
 * Binder proxy that forwards interstitial callbacks across processes. Each method fills a parcel
 * from obtainParcel and sends it with a fixed transaction code: 2 for success, 3 for a text
 * failure, 4 for a parcelable error.
 */
package com.prinenia;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzve;

public final class RtbInterstitialCallbackClient extends BaseBinderProxy implements InterstitialCallback {
    public RtbInterstitialCallbackClient(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    public final void onFailure(zzve error) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, error);
        sendTransaction(4, parcel);
    }

    @Override
    public final void onFailure(String errorText) {
        Parcel parcel = obtainParcel();
        parcel.writeString(errorText);
        sendTransaction(3, parcel);
    }


    @Override
    public final void onSuccess() {
        sendTransaction(2, obtainParcel());
    }
}
