/*
 * Creates calls for HTTP requests and runs each one with the client's connect and read timeouts. A
 * Call opens a connection to the request URL, copies every header onto it, connects and wraps the
 * connection in an HttpResponse, which the caller closes to disconnect.
 */
package com.prinenia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections with fixed timeouts.
 */
public class HttpClient {
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them, and 0 means no limit.
     */
    public final int connectTimeout;
    public final int readTimeout;

    public HttpClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    /**
     * An inner class, so each call uses the timeouts of the client that made it.
     */
    public class Call {
        public final HttpRequest request;

        public Call(HttpRequest request) {
            this.request = request;
        }

        /** Connects; a failure comes out as an UncheckedIOException. */
        public HttpResponse execute() {
            try {
                // The cast needs an http or https URL; any other scheme throws ClassCastException.
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                for (String name : request.headers().names()) {
                    connection.setRequestProperty(name, request.headers().get(name));
                }
                // Status and body are read later through the HttpResponse.
                connection.connect();
                return new HttpResponse(connection);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
