/*
 * Lets a ResponseHandler serve as a ResponseCallback: each onResponse call is passed to
 * handleResponse with all five arguments unchanged and in order.
 */
package com.prinenia;

import java.util.List;
import java.util.Map;

public final class DelegatingCallback implements ResponseCallback {

    public final ResponseHandler delegate;

    public DelegatingCallback(ResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(String url, int statusCode, Throwable throwable, byte[] data, Map<String, List<String>> headers) {
        delegate.handleResponse(url, statusCode, throwable, data, headers);
    }
}
