package com.prinenia;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The network side of the local service: fetches texts and playlists and probes videos. A failure
 * is a RequestException with code 1 (network) or the HTTP status.
 */
public class TaskDownloader {
    /**
     * Volatile so that stop, called on another thread, sees the latest connection.
     */
    public volatile HttpURLConnection current;

    public HttpURLConnection open(String url, String method) throws RequestException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            // Stored before the response is awaited, so stop can abort a request that is still
            // waiting.
            current = connection;
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other status, 204 or 206 too, becomes a
            // RequestException carrying that status.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new RequestException(code, "request failed: " + code + " " + url);
            }
            return connection;
        } catch (IOException e) {
            throw new RequestException(1, e.toString());
        }
    }

    public byte[] fetchBytes(String url) throws RequestException {
        HttpURLConnection connection = open(url, "GET");
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read into memory.
            return ByteStreams.toByteArray(in);
        } catch (IOException e) {
            throw new RequestException(1, e.toString());
        } finally {
            // Runs on success and on failure, so no connection stays open.
            connection.disconnect();
        }
    }

    public String fetch(String url) throws RequestException {
        // Always decoded as UTF-8, whatever charset the server names.
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    /** The videos a URL lists, as a JSON array of videos. */
    public List<BaseTask> query(String url) throws RequestException {
        TaskListParser parser = new TaskListParser();
        parser.parse(fetchBytes(url));
        return parser.getResult();
    }

    /** The video's length in bytes, -1 when the server does not say. */
    public long getSize(BaseTask task) throws RequestException {
        HttpURLConnection connection = open(task.getUrl(), "HEAD");
        connection.disconnect();
        // getContentLengthLong gives -1 when there is no Content-Length header.
        return connection.getContentLengthLong();
    }

    /** The video's URL after redirects. */
    public String resolvePath(BaseTask task) throws RequestException {
        HttpURLConnection connection = open(task.getUrl(), "HEAD");
        connection.disconnect();
        // getURL reflects any redirects the connection followed.
        return connection.getURL().toString();
    }

    /** The segments of an m3u8 playlist, relative URIs resolved against the playlist's folder. */
    public List<DownloadItem> getItems(String url) throws RequestException {
        M3u8Parser parser = new M3u8Parser(url.substring(0, url.lastIndexOf('/')));
        parser.parse(fetchBytes(url));
        return parser.getItems();
    }

    /** Aborts the request in progress. */
    public void stop() {
        // Reads the volatile field once, so the null check and disconnect act on the same
        // connection.
        HttpURLConnection connection = current;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
