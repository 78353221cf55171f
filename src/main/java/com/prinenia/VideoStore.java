/*
 * Stores VideoItem records as rows of the "videos" table and reads one back by id. save maps each
 * field onto a column and turns the headers map into a JSON object string. findVideo reads the
 * same columns back and rebuilds the map from that JSON, so a column renamed in one method must be
 * renamed in the other.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The video records that downloads are requested for.
 */
public class VideoStore {
    /**
     * Obtained once in the constructor; both save and findVideo go through it.
     */
    public final DownloadDatabase database;

    public VideoStore(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    public void save(VideoItem video) {
        ContentValues values = new ContentValues();
        values.put("id", video.getId());
        values.put("url", video.getUrl());
        values.put("title", video.getTitle());
        values.put("cover_url", video.getCoverUrl());
        values.put("total_bytes", video.getTotalBytes());
        values.put("type", video.getType());
        values.put("state", video.getState());
        values.put("callback", video.getCallback());
        // With no headers the column is left out of the values rather than stored as an empty
        // object.
        if (video.getHeaders() != null) {
            values.put("headers", new JSONObject(video.getHeaders()).toString());
        }
        // replace inserts the row, or deletes a row clashing on a unique constraint and inserts in
        // its place, so saving again overwrites rather than failing.
        database.getWritableDatabase().replace("videos", null, values);
    }

    public VideoItem findVideo(long id) {
        try (Cursor c = database.getReadableDatabase().query("videos", null, "id = ?",
                DownloadDatabase.args(id), null, null, null)) {
            // No row for the id gives null; the try block closes the cursor on this path too.
            if (!c.moveToFirst()) {
                return null;
            }
            VideoItem video = new VideoItem();
            video.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            video.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
            video.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            video.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
            video.setTotalBytes(c.getLong(c.getColumnIndexOrThrow("total_bytes")));
            video.setType(c.getString(c.getColumnIndexOrThrow("type")));
            video.setState(c.getInt(c.getColumnIndexOrThrow("state")));
            video.setCallback(c.getString(c.getColumnIndexOrThrow("callback")));
            String headers = c.getString(c.getColumnIndexOrThrow("headers"));
            if (headers != null) {
                Map<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(headers);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString gives each value as text, so a header stored as the number 5 comes
                    // back as "5".
                    map.put(key, json.optString(key));
                }
                video.setHeaders(map);
            }
            return video;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
