/*
 * Forwards native ad callback events across a Binder to a remote object under the given interface
 * descriptor. Each method obtains a parcel from the base class, writes its one argument and sends
 * it with a fixed transaction code: 1 for success, 2 for an error string, 3 for an error object.
 */
package com.prinenia;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzve;

/**
 * Binder proxy for the remote native ad callback interface.
 */

public final class NativeCallbackProxy extends BaseBinderProxy implements NativeCallback {
    public NativeCallbackProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void onSuccess(NativeAdResult result) {
        Parcel data = obtainParcel();
        ParcelUtil.writeInterface(data, result);
        sendTransaction(1, data);
    }

    @Override
    public final void onError(String errorText) {
        Parcel data = obtainParcel();
        data.writeString(errorText);
        sendTransaction(2, data);
    }

    @Override
    public final void onFailure(zzve error) {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, error);
        sendTransaction(3, data);
    }
}
