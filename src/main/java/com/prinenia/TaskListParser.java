/*
 * Turns a UTF-8 JSON array into BaseTask objects, one per element, with missing string fields
 * becoming empty strings. Each parse replaces the previous result, and getResult returns it.
 */
package com.prinenia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON array of videos: url, title, type, source, suffix, level and an optional id (the
 * URL's hash when absent).
 */
public class TaskListParser {
    public List<BaseTask> result;

    public void parse(byte[] data) {
        // The list is replaced before parsing, so a failed parse never leaves tasks from an
        // earlier call.
        result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BaseTask task = new BaseTask();
                task.setUrl(json.optString("url"));
                // With no url, optString gives "" and its hashCode 0 becomes the id; an explicit
                // id always takes precedence.
                task.setId(json.optLong("id", task.getUrl().hashCode()));
                task.setName(json.optString("title"));
                task.setType(json.optString("type"));
                task.setSource(json.optString("source"));
                task.setSuffix(json.optString("suffix"));
                task.setLevel(json.optInt("level"));
                result.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until parse has been called once.
     */
    public List<BaseTask> getResult() {
        return result;
    }
}
