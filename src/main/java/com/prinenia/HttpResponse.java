package com.prinenia;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The answer to an HttpRequest: status, length and body.
 */
public class HttpResponse implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int code() throws IOException {
        // Sends the request if it has not been sent, and blocks until the status line arrives.
        return connection.getResponseCode();
    }

    /** The body's length, or -1 when the server gave none. */
    public long contentLength() {
        return connection.getContentLengthLong();
    }

    public InputStream body() throws IOException {
        // HttpURLConnection throws here for status 400 and above; the error body is then in
        // getErrorStream.
        return connection.getInputStream();
    }

    @Override
    public void close() {
        // Read the body before closing; disconnect ends the connection.
        connection.disconnect();
    }
}
