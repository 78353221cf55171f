/*
 * Reads and writes rows of the "downloads" table in the shared DownloadDatabase, where a row's id
 * is the video id. updateState inserts an item whose id is still 0 and otherwise updates its
 * state. The other writes only update rows that already exist. Reads go through query, which turns
 * each row, ordered by created_at, into a new TransferTask.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored plain video downloads, one row a video, keyed by the video id.
 */
public class ItemStore {
    public final DownloadDatabase database;

    public ItemStore(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    /** Stores the state; an item that was never stored is added under its video id. */
    public void updateState(DownloadItem item, int state) {
        item.setState(state);
        // An id of 0 marks an item that has no row yet. The id is set to the video id before the
        // insert, so later "id = ?" updates find the row.
        if (item.getId() == 0) {
            item.setId(item.getVideoId());
            database.getWritableDatabase().insert("downloads", null, DownloadDatabase.downloadValues(item));
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        database.getWritableDatabase().update("downloads", values, "id = ?", DownloadDatabase.args(item.getId()));
    }

    /**
     * Only updates an existing row and never inserts. Total bytes are written with the progress so
     * both stay in step.
     */
    public void updateProgress(DownloadItem item, double downloadedBytes) {
        item.setDownloadedBytes(downloadedBytes);
        ContentValues values = new ContentValues();
        values.put("downloaded_bytes", downloadedBytes);
        values.put("total_bytes", item.getTotalBytes());
        database.getWritableDatabase().update("downloads", values, "id = ?", DownloadDatabase.args(item.getId()));
    }

    /**
     * Returns the first matching row, or null when the video has none.
     */
    public DownloadItem find(long videoId) {
        List<TransferTask> items = query("id = ?", DownloadDatabase.args(videoId));
        return items.isEmpty() ? null : items.get(0);
    }

    public void remove(long videoId) {
        database.getWritableDatabase().delete("downloads", "id = ?", DownloadDatabase.args(videoId));
    }

    public List<TransferTask> getTasksByState(int state) {
        return query("state = ?", DownloadDatabase.args(state));
    }

    public List<TransferTask> query(String where, String[] args) {
        List<TransferTask> items = new ArrayList<>();
        // Null columns fetch every column. try-with-resources closes the cursor even if reading a
        // row throws.
        try (Cursor c = database.getReadableDatabase().query("downloads", null, where, args, null, null, "created_at")) {
            while (c.moveToNext()) {
                items.add(DownloadDatabase.readDownload(c, new TransferTask()));
            }
        }
        return items;
    }
}
