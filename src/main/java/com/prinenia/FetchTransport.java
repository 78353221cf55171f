package com.prinenia;

import com.google.android.gms.internal.ads.zzatl;

import java.io.InputStream;

/**
 * Sends an ad request and gives the response body. A response with an error code fails with
 * "Received error HTTP response code: " and the code.
 */
public interface FetchTransport {

    /**
     * On an error response code the future fails instead of giving a body.
     */
    ListenableFuture<InputStream> send(zzatl request);
}
