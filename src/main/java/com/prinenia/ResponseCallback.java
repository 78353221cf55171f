package com.prinenia;

import java.util.List;
import java.util.Map;

/**
 * Receives the answer to a request.
 */
public interface ResponseCallback {

    /**
     * Gets the URL, status, any error, the body and the headers in one call.
     */
    void onResponse(String url, int statusCode, Throwable throwable, byte[] data, Map<String, List<String>> headers);
}
