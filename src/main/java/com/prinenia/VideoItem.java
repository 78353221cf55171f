package com.prinenia;

import java.util.Map;

/**
 * A video record parsed from a page's video info: its URL, the page callback and the request
 * headers it needs.
 */
public class VideoItem extends BaseTask {
    public String callback;
    /**
     * May be null; the store then writes no headers column.
     */
    public Map<String, String> headers;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
