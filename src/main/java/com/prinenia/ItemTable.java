/*
 * Wraps the "segments" table in the shared DownloadDatabase. Each row is addressed by item_id and
 * belongs to a task through task_id. Items are inserted whole. Progress and state changes then
 * rewrite a few columns of the row whose item_id matches. Every read goes through query, which
 * returns rows in sequence order. Some methods are aliases: delete for remove, and findSegments
 * for getByTaskId.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored segments of the HLS tasks. A segment's id is the hash of its URL.
 */
public class ItemTable {
    public final DownloadDatabase database;

    public ItemTable(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    public long insert(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getId());
        values.put("task_id", item.getTaskId());
        values.put("url", item.getItemUrl());
        values.put("name", item.getName());
        values.put("file_path", item.getFilePath());
        values.put("duration", item.getDuration());
        values.put("sequence", item.getSequence());
        values.put("state", item.getState());
        values.put("total_size", item.getTotalBytes());
        values.put("downloaded_size", item.getDownloadedBytes());
        // insertOrThrow throws a SQLException when the row cannot be inserted, for example on a
        // constraint failure, instead of returning -1. On success it returns the new row id.
        return database.getWritableDatabase().insertOrThrow("segments", null, values);
    }

    /**
     * Writes state, downloaded size and name for the row with this item_id. Total size is left as
     * stored, and the in-memory item is not touched.
     */
    public void updateProgress(long id, int state, double size, String name) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("downloaded_size", size);
        values.put("name", name);
        database.getWritableDatabase().update("segments", values, "item_id = ?", DownloadDatabase.args(id));
    }

    /**
     * Sets the state on the item as well as in its row, and stores the item's current total bytes
     * alongside it.
     */
    public void updateState(DownloadItem item, int state) {
        item.setState(state);
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("total_size", item.getTotalBytes());
        database.getWritableDatabase().update("segments", values, "item_id = ?", DownloadDatabase.args(item.getId()));
    }

    public void remove(long id) {
        database.getWritableDatabase().delete("segments", "item_id = ?", DownloadDatabase.args(id));
    }

    public void delete(long id) {
        remove(id);
    }

    /**
     * Returns all of a task's segments, ordered by sequence, or an empty list when the task has
     * none.
     */
    public List<DownloadItem> getByTaskId(long taskId) {
        return query("task_id = ?", DownloadDatabase.args(taskId));
    }

    public List<DownloadItem> findSegments(long taskId) {
        return getByTaskId(taskId);
    }

    /**
     * Returns the first row with this item_id, or null when there is none.
     */
    public DownloadItem findItem(long id) {
        List<DownloadItem> items = query("item_id = ?", DownloadDatabase.args(id));
        return items.isEmpty() ? null : items.get(0);
    }

    public List<DownloadItem> query(String where, String[] args) {
        List<DownloadItem> items = new ArrayList<>();
        // Rows come back sorted by sequence. The cursor is closed when the block exits.
        try (Cursor c = database.getReadableDatabase().query("segments", null, where, args, null, null, "sequence")) {
            while (c.moveToNext()) {
                items.add(DownloadDatabase.readSegment(c));
            }
        }
        return items;
    }
}
