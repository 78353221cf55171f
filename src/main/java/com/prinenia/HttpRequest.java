/*
 * A builder collects the URL and headers, and build passes both to an HttpRequest that keeps them.
 */
package com.prinenia;

/**
 * A GET request: its URL and headers.
 */
public class HttpRequest {
    public final String url;
    public final HttpHeaders headers;

    /**
     * The request shares the builder's header object, so headers added to the builder after build
     * also show in the request.
     */
    public HttpRequest(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
    }

    public String url() {
        return url;
    }

    public HttpHeaders headers() {
        return headers;
    }

    public static class Builder {
        /**
         * Null until url(String) is called.
         */
        public String url;
        public HttpHeaders headers = new HttpHeaders();

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
