/*
 * Forwards the stub's three callbacks to a Google Mobile Ads FullScreenContentCallback. Shown and
 * dismissed pass straight through. A show failure passes along the value error.c() returns.
 */
package com.prinenia;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.zzve;

public final class FullScreenCallbackAdapter extends FullScreenCallbackStub {

    public final FullScreenContentCallback callback;

    public FullScreenCallbackAdapter(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToShow(zzve error) {
        callback.onAdFailedToShowFullScreenContent(error.c());
    }

    @Override
    public final void onAdShowed() {
        callback.onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdDismissedFullScreenContent();
    }
}
