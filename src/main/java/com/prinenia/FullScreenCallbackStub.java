package com.prinenia;

import com.google.android.gms.internal.ads.zzve;

/** Receiver of a full-screen ad's show events. */
public abstract class FullScreenCallbackStub {

    public abstract void onAdFailedToShow(zzve error);

    public abstract void onAdShowed();

    public abstract void onAdDismissed();
}
