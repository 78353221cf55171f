/*
 * Opens one SQLite file with six tables: plain downloads, per-run tracker records, video records,
 * HLS tasks, their segments, and saved sites. It also turns DownloadItem objects into rows and
 * back. downloadValues and readDownload use the same column names for the downloads table.
 * readSegment reads the segments table, and args turns values into selection arguments for the
 * other stores.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database: plain downloads, their tracker records, video records, HLS tasks with
 * their segments, and the saved sites.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Shared across callers and replaced by get whenever a different application context arrives.
     */
    public static DownloadDatabase instance;
    public final Context context;

    public DownloadDatabase(Context context) {
        // The version is fixed at 1, so onUpgrade is never invoked and onCreate runs only when the
        // file does not yet exist.
        super(context, "downloads.db", null, 1);
        this.context = context;
    }

    /** The application's one database. */
    public static synchronized DownloadDatabase get(Context context) {
        Context app = context.getApplicationContext();
        // Calls with the same application context share one helper, and so share one underlying
        // connection.
        if (instance == null || instance.context != app) {
            instance = new DownloadDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // downloaded_bytes is REAL so it round-trips the double in DownloadItem; total_bytes stays
        // an INTEGER.
        db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY, url TEXT, title TEXT, file_path TEXT,"
                + " total_bytes INTEGER, downloaded_bytes REAL, state INTEGER, cover_url TEXT, type TEXT,"
                + " created_at INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE TABLE tracker (record_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER,"
                + " state INTEGER, bytes REAL, total_bytes INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE TABLE videos (id INTEGER PRIMARY KEY, url TEXT, title TEXT, cover_url TEXT,"
                + " total_bytes INTEGER, type TEXT, state INTEGER, callback TEXT, headers TEXT)");
        db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY, source_url TEXT, url TEXT, title TEXT,"
                + " path TEXT, timestamp INTEGER, page_count INTEGER, progress INTEGER, state INTEGER)");
        // row_id is the table's own key, while item_id carries the item's id, so one item id can
        // appear under several rows.
        db.execSQL("CREATE TABLE segments (row_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER,"
                + " task_id INTEGER, url TEXT, name TEXT, file_path TEXT, duration REAL, sequence INTEGER,"
                + " state INTEGER, total_size INTEGER, downloaded_size REAL)");
        db.execSQL("CREATE TABLE sites (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                + " type TEXT, mode INTEGER, source TEXT, time INTEGER, country_code TEXT, target TEXT)");
    }

    /**
     * Left empty: with the version fixed at 1 it is not called, and existing tables keep the
     * layout onCreate gave them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ContentValues downloadValues(DownloadItem item) {
        ContentValues values = new ContentValues();
        // The item's own id is written, so inserting these values keeps that id as the primary
        // key.
        values.put("id", item.getId());
        values.put("url", item.getUrl());
        values.put("title", item.getTitle());
        values.put("file_path", item.getFilePath());
        values.put("total_bytes", item.getTotalBytes());
        values.put("downloaded_bytes", item.getDownloadedBytes());
        values.put("state", item.getState());
        values.put("cover_url", item.getCoverUrl());
        values.put("type", item.getType());
        values.put("created_at", item.getCreatedAt());
        values.put("timestamp", item.getTimestamp());
        return values;
    }

    /**
     * Fills the caller's item, which may be any subclass, and returns it with its own type. A
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static <T extends DownloadItem> T readDownload(Cursor c, T item) {
        item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        // Rows in downloads have no video_id column; the video id is taken to be the row id.
        item.setVideoId(item.getId());
        item.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
        item.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        item.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
        item.setTotalBytes(c.getLong(c.getColumnIndexOrThrow("total_bytes")));
        item.setDownloadedBytes(c.getDouble(c.getColumnIndexOrThrow("downloaded_bytes")));
        item.setState(c.getInt(c.getColumnIndexOrThrow("state")));
        item.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
        item.setType(c.getString(c.getColumnIndexOrThrow("type")));
        item.setCreatedAt(c.getLong(c.getColumnIndexOrThrow("created_at")));
        item.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
        return item;
    }

    public static DownloadItem readSegment(Cursor c) {
        DownloadItem item = new DownloadItem();
        item.setRowId(c.getLong(c.getColumnIndexOrThrow("row_id")));
        // setItemId writes the item's id, so getId on a segment returns item_id and not row_id.
        item.setItemId(c.getLong(c.getColumnIndexOrThrow("item_id")));
        item.setTaskId(c.getLong(c.getColumnIndexOrThrow("task_id")));
        item.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
        item.setName(c.getString(c.getColumnIndexOrThrow("name")));
        item.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
        item.setDuration(c.getDouble(c.getColumnIndexOrThrow("duration")));
        item.setSequence(c.getLong(c.getColumnIndexOrThrow("sequence")));
        item.setState(c.getInt(c.getColumnIndexOrThrow("state")));
        // The segment columns total_size and downloaded_size map onto the same fields that
        // downloads fills from total_bytes and downloaded_bytes.
        item.setTotalBytes(c.getLong(c.getColumnIndexOrThrow("total_size")));
        item.setDownloadedBytes(c.getDouble(c.getColumnIndexOrThrow("downloaded_size")));
        return item;
    }

    public static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns null into the text "null"; args(42L) gives {"42"}.
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
