/*
 * Keeps per-run records of video downloads in the tracker table, keyed by video_id, through the
 * shared DownloadDatabase. insert adds a row, and update, updateTotalBytes and remove find rows by
 * video id alone.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;

/**
 * Records each download run of a video: its state, bytes and time.
 */
public class DownloadTracker {
    public final DownloadDatabase database;

    public DownloadTracker(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    public long insert(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("video_id", item.getVideoId());
        values.put("state", item.getState());
        values.put("bytes", item.getDownloadedBytes());
        values.put("total_bytes", item.getTotalBytes());
        values.put("timestamp", item.getTimestamp());
        // SQLiteDatabase.insert returns the new record_id, or -1 when the insert fails.
        return database.getWritableDatabase().insert("tracker", null, values);
    }

    public void update(long videoId, int state, double bytes, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("bytes", bytes);
        values.put("timestamp", timestamp);
        // Matches on video_id, so when a video has several records, all of them get the same
        // state, bytes and time.
        database.getWritableDatabase().update("tracker", values, "video_id = ?", DownloadDatabase.args(videoId));
    }

    public void updateTotalBytes(long videoId, long totalBytes) {
        ContentValues values = new ContentValues();
        values.put("total_bytes", totalBytes);
        // Only total_bytes changes; state, bytes and time keep their values.
        database.getWritableDatabase().update("tracker", values, "video_id = ?", DownloadDatabase.args(videoId));
    }

    public void remove(long videoId) {
        // Deletes every record of the video, not just the latest run.
        database.getWritableDatabase().delete("tracker", "video_id = ?", DownloadDatabase.args(videoId));
    }
}
