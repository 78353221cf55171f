/*
 * Binder callback of a native ad load: a result, an error text, or an error object.
 */
package com.prinenia;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzve;

public interface NativeCallback extends IInterface {

    void onSuccess(NativeAdResult result);

    void onError(String errorText);

    void onFailure(zzve error);
}
