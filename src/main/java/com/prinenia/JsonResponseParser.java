package com.prinenia;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Parses a UTF-8 JSON object answer into a task.
 */
public abstract class JsonResponseParser {

    public abstract void parse(JSONObject json);

    /**
     * Malformed JSON is only printed, and parse(JSONObject) is not called.
     */
    public void parse(byte[] data) {
        try {
            parse(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The parsed task, null until parse has filled one. */
    public BaseTask getItem() {
        // This base always answers null.
        return null;
    }

    /**
     * Same as getItem.
     */
    public BaseTask getResult() {
        return getItem();
    }
}
