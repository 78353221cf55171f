/*
 * Turns a failed asset load into a success: it logs the error, which must be an Exception for the
 * cast, and returns a completed future holding emptyValue.
 */
package com.prinenia;

import com.google.android.gms.ads.internal.util.zzd;

public final class AssetLoadErrorHandler implements AsyncFunction {

    public AssetLoadErrorHandler(Object emptyValue) {
        this.emptyValue = emptyValue;
    }

    public final Object emptyValue;

    @Override
    public final ListenableFuture apply(Object error) {
        zzd.zza("Error during loading assets.", (Exception) error);
        return FutureUtils.immediateFuture(this.emptyValue);
    }
}
