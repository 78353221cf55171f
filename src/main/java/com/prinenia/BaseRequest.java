/*
 * Sends the given body as an HTTP POST to the subclass's URL and returns the whole response body
 * as bytes. Any status other than 200 becomes a RequestException carrying that status, and an I/O
 * failure becomes one with code 1. The encryptor is only stored here.
 */
package com.prinenia;

import android.net.Uri;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a body to the request's URL and returns the answer. The server setting (SettingsStore
 * config_server), when set, takes the place of the URL's scheme and host.
 */
public abstract class BaseRequest implements ConfigSource {
    public final RequestContext requestContext;
    public final Encryptor encryptor;

    public BaseRequest(RequestContext requestContext, Encryptor encryptor) {
        this.requestContext = requestContext;
        this.encryptor = encryptor;
    }

    public byte[] execute(byte[] body) throws RequestException {
        String url = getUrl();
        String server = new SettingsStore(requestContext).getConfigServer();
        if (server != null) {
            // Only the path of the subclass's URL is kept; for example a server value X and a URL
            // path /api/v1 give X/api/v1, and any query string is dropped.
            url = server + Uri.parse(url).getEncodedPath();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get their own 30 second timeout.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RequestException(code, "request failed: " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return ByteStreams.toByteArray(in);
            }
        } catch (IOException e) {
            throw new RequestException(1, e.toString());
        } finally {
            // Disconnect runs on success and on every failure, including the thrown status
            // exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
