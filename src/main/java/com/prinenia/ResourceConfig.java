/*
 * Reads a whole ad response from a Reader and parses it as one JSON object.
 */
package com.prinenia;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Reader;

/** The parsed JSON of an ad response. */
public final class ResourceConfig {
    public final JSONObject json;

    public ResourceConfig(JSONObject json) {
        this.json = json;
    }

    public static ResourceConfig parse(Reader reader) throws IOException, JSONException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads up to 4096 chars at a time until read returns -1, and appends only the n chars
        // actually read.
        for (int n; (n = reader.read(buffer)) != -1; ) {
            text.append(buffer, 0, n);
        }
        // Throws JSONException when the text is not a single JSON object.
        return new ResourceConfig(new JSONObject(text.toString()));
    }
}
