/*
 * Stores download tasks as rows of the "tasks" table in the shared DownloadDatabase and reads them
 * back as TaskRecord objects. A task is inserted once. start then sets its segment count and marks
 * it active, and each finished segment goes through addProgress. Every read goes through query,
 * which orders rows by timestamp.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored HLS tasks, keyed by the hash of their source URL.
 */
public class TaskTable {
    public final DownloadDatabase database;

    public TaskTable(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    public void insert(TaskRecord task) {
        ContentValues values = new ContentValues();
        // The id is the String hashCode of the source URL, so the same URL always gives the same
        // id for start and addProgress.
        values.put("id", task.getSourceUrl().hashCode());
        values.put("source_url", task.getSourceUrl());
        values.put("url", task.getUrl());
        // The title column is written from getName, and query reads it back into setTitle.
        values.put("title", task.getName());
        values.put("path", task.getPath());
        values.put("timestamp", task.getTimestamp());
        values.put("page_count", task.getPageCount());
        values.put("progress", task.getProgress());
        values.put("state", task.getState());
        // insertOrThrow raises an SQLException when the row can't be inserted, instead of
        // returning -1.
        database.getWritableDatabase().insertOrThrow("tasks", null, values);
    }

    /** Marks the task active (state 2) with its segment count. */
    public void start(long id, int pageCount) {
        database.getWritableDatabase().execSQL("UPDATE tasks SET page_count = ?, state = 2 WHERE id = ?",
                new Object[]{pageCount, id});
    }

    /** Counts one more finished segment; the last one finishes the task (state 3). Null for no task. */
    public TaskRecord addProgress(long id) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Progress is raised before the state check so that the check sees the new count. With
        // page_count 5 and progress 4, this makes 5, and the next statement sets state 3.
        db.execSQL("UPDATE tasks SET progress = progress + 1 WHERE id = ?", new Object[]{id});
        db.execSQL("UPDATE tasks SET state = 3 WHERE id = ? AND progress >= page_count", new Object[]{id});
        // The row is read again after both updates. An id with no row gives an empty list, so the
        // method returns null.
        List<TaskRecord> tasks = query("id = ?", DownloadDatabase.args(id));
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public List<TaskRecord> getAll() {
        return query(null, null);
    }

    public List<TaskRecord> getTasksByState(int state) {
        return query("state = ?", DownloadDatabase.args(state));
    }

    public List<TaskRecord> query(String where, String[] args) {
        List<TaskRecord> tasks = new ArrayList<>();
        // A null where clause returns every row, oldest timestamp first. Try-with-resources closes
        // the cursor even if a column lookup throws.
        try (Cursor c = database.getReadableDatabase().query("tasks", null, where, args, null, null, "timestamp")) {
            while (c.moveToNext()) {
                TaskRecord task = new TaskRecord();
                task.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                task.setSourceUrl(c.getString(c.getColumnIndexOrThrow("source_url")));
                task.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                task.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                task.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                task.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                task.setPageCount(c.getInt(c.getColumnIndexOrThrow("page_count")));
                task.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
                task.setState(c.getInt(c.getColumnIndexOrThrow("state")));
                tasks.add(task);
            }
        }
        return tasks;
    }
}
