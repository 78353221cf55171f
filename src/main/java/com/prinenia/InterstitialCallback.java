/*
 * A binder interface that reports an interstitial load as onSuccess, or as onFailure with either a
 * text or an error object.
 */
package com.prinenia;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzve;

public interface InterstitialCallback extends IInterface {

    void onSuccess();

    void onFailure(String errorText);

    void onFailure(zzve error);
}
