package com.prinenia;

/**
 * Makes the HTTP client for one download.
 */
public final class HttpClientFactory {

    public static HttpClient create(ServiceLocator locator, int connectTimeout, int readTimeout, String url) {
        // Only the timeouts shape the client; locator and url do not affect it.
        return new HttpClient(connectTimeout, readTimeout);
    }
}
