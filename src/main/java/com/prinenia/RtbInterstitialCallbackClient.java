package com.prinenia;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzve;

public final class RtbInterstitialCallbackClient extends BaseBinderProxy implements InterstitialCallback {
    public RtbInterstitialCallbackClient(IBinder iBinder) {
        // The descriptor must match the remote side of the binder.
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    public final void onFailure(zzve error) {
        // Codes 2, 3 and 4 select the remote methods and must match the far side's numbering.
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, error);
        sendTransaction(4, parcel);
    }

    @Override
    public final void onFailure(String string) {
        Parcel parcel = obtainParcel();
        parcel.writeString(string);
        sendTransaction(3, parcel);
    }


    @Override
    public final void onSuccess() {
        sendTransaction(2, obtainParcel());
    }
}
