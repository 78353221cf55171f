package com.prinenia;

import java.util.List;
import java.util.Map;

/**
 * Handles the answer to a request.
 */
public interface ResponseHandler {

    /**
     * Gets the URL, status, any error, the body and the headers in one call.
     */
    void handleResponse(String url, int statusCode, Throwable throwable, byte[] data, Map<String, List<String>> headers);
}
