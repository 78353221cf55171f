/*
 * Reads and writes two tables of one shared DownloadDatabase. Sites are listed newest first,
 * inserted or replaced, and deleted by id, with each column mapped to one Site property. Downloads
 * are read back grouped by state, deleted all at once, or have their downloaded byte count updated
 * by id. Every call opens the database on demand, so prepare is optional but moves the first-open
 * cost earlier.
 */
package com.prinenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved sites and bookmarks, and the stored downloads grouped by state.
 */
public class TaskDao {
    public final DownloadDatabase database;

    public TaskDao(Context context) {
        this.database = DownloadDatabase.get(context);
    }

    /** Opens the database, creating its tables on first use. */
    public void prepare() {
        // Getting a writable database is what makes SQLiteOpenHelper create or upgrade the schema.
        database.getWritableDatabase();
    }

    public List<Site> getAll() {
        List<Site> sites = new ArrayList<>();
        // The result is ordered by time, largest first. Try-with-resources closes the cursor even
        // if a column lookup throws.
        try (Cursor c = database.getReadableDatabase().query("sites", null, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                Site site = new Site();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // which aborts the whole listing.
                site.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                site.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                site.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                site.setType(c.getString(c.getColumnIndexOrThrow("type")));
                site.setMode(c.getInt(c.getColumnIndexOrThrow("mode")));
                site.setSource(c.getString(c.getColumnIndexOrThrow("source")));
                site.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                site.setCountryCode(c.getString(c.getColumnIndexOrThrow("country_code")));
                site.setTarget(c.getString(c.getColumnIndexOrThrow("target")));
                sites.add(site);
            }
        }
        return sites;
    }

    /** Adds the site, or replaces the one with its id; a new site gets its row id. */
    public void insert(Site site) {
        ContentValues values = new ContentValues();
        // An id of 0 means the site is new, so the id is left out and the database assigns one.
        if (site.getId() != 0) {
            values.put("id", site.getId());
        }
        values.put("url", site.getUrl());
        values.put("title", site.getTitle());
        values.put("type", site.getType());
        values.put("mode", site.getMode());
        values.put("source", site.getSource());
        values.put("time", site.getTime());
        values.put("country_code", site.getCountryCode());
        values.put("target", site.getTarget());
        // replaceOrThrow deletes any row that conflicts with these values, inserts the new one and
        // returns its row id. That id is written back to the site. A database error throws
        // SQLException.
        site.setId(database.getWritableDatabase().replaceOrThrow("sites", null, values));
    }

    public void delete(long id) {
        // An id with no matching row deletes nothing and raises no error.
        database.getWritableDatabase().delete("sites", "id = ?", DownloadDatabase.args(id));
    }

    public Map<Integer, List<ChunkItem>> getDownloadMap() {
        Map<Integer, List<ChunkItem>> map = new HashMap<>();
        // Rows come sorted by created_at, so each state's list keeps creation order.
        try (Cursor c = database.getReadableDatabase().query("downloads", null, null, null, null, null, "created_at")) {
            while (c.moveToNext()) {
                ChunkItem item = DownloadDatabase.readDownload(c, new ChunkItem());
                // The map is keyed by state, and a state with no downloads is absent from it
                // rather than mapped to an empty list.
                List<ChunkItem> items = map.get(item.getState());
                if (items == null) {
                    items = new ArrayList<>();
                    map.put(item.getState(), items);
                }
                items.add(item);
            }
        }
        return map;
    }

    /** Forgets every stored download. */
    public void reset() {
        // A null where clause deletes every row of the table.
        database.getWritableDatabase().delete("downloads", null, null);
    }

    public void updateSize(long fileId, double size) {
        ContentValues values = new ContentValues();
        values.put("downloaded_bytes", size);
        // An unknown fileId updates no rows and is not reported.
        database.getWritableDatabase().update("downloads", values, "id = ?", DownloadDatabase.args(fileId));
    }
}
