package com.prinenia;

import com.google.android.gms.internal.ads.zzatl;

/** Fetches the ad response for a request. */
public interface AdResponseFetcher {

    /**
     * The response comes as a future of a ResourcePair, not as a direct return value.
     */
    ListenableFuture<ResourcePair> fetch(zzatl request);
}
