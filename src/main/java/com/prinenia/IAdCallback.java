package com.prinenia;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzve;

public interface IAdCallback extends IInterface {

    void onAdLoaded(zzve parcel) ;

    void onAdFailed(String reason) ;

    void onAdClosed() ;
}
