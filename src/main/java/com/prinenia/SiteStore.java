/*
 * Keeps the home-grid sites as one JSON array string in private preferences, and caches the parsed
 * list after the first read. Reads hand out copies of the cache. save and remove change the cache
 * and then rewrite the whole array through write. read parses that array back, so the field names
 * in write and read must stay in step.
 */
package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The stored sites of the home grid, kept as JSON in the app's preferences. */
public class SiteStore {
    public static final String FILE = "site_store";
    public static final String KEY = "sites";

    public final SharedPreferences prefs;
    /**
     * Parsed cache shared by every method that edits it; null until the first getSites or reload.
     */
    public List<Site> sites;

    public SiteStore(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public synchronized List<Site> getSites() {
        if (sites == null) {
            try {
                reload();
            } catch (JSONException e) {
                e.printStackTrace();
                // A damaged array is logged and replaced by an empty list, so the next save
                // overwrites the stored JSON.
                sites = new ArrayList<>();
            }
        }
        // Returns a copy, so callers can change their list without touching the cache; the Site
        // objects themselves are shared.
        return new ArrayList<>(sites);
    }

    /** Reads the stored sites again; a damaged store throws. */
    public synchronized void reload() throws JSONException {
        // With nothing stored, "[]" parses to an empty list.
        sites = read(prefs.getString(KEY, "[]"));
    }

    public List<Site> getRecords() {
        return getSites();
    }

    public List<Site> getAll() {
        return getSites();
    }

    public Site findByUrl(String url) {
        for (Site site : getSites()) {
            // A null url matches nothing, because equals on a stored url returns false for null.
            if (site.getUrl() != null && site.getUrl().equals(url)) {
                return site;
            }
        }
        return null;
    }

    /** Adds the site, or replaces the stored one with the same url; a new site gets the next id. */
    public synchronized void save(Site site) {
        // Called for its side effect: it fills the cache if it is still null before sites is used
        // directly below.
        getSites();
        Site old = findByUrl(site.getUrl());
        if (old != null) {
            sites.remove(old);
            // The replacement keeps the old id, but it is appended, so it moves to the end of the
            // list.
            site.setId(old.getId());
        } else if (site.getId() == 0) {
            long max = 0;
            for (Site s : sites) {
                max = Math.max(max, s.getId());
            }
            site.setId(max + 1);
        }
        sites.add(site);
        write();
    }

    public synchronized void remove(Site site) {
        getSites();
        // Matches by url only, so any Site with the same url removes the stored one; nothing is
        // written when no site matches.
        Site old = findByUrl(site.getUrl());
        if (old != null) {
            sites.remove(old);
            write();
        }
    }

    /**
     * Has no lock of its own; save and remove call it while holding the store's lock.
     */
    public final void write() {
        JSONArray array = new JSONArray();
        try {
            for (Site s : sites) {
                JSONObject o = new JSONObject();
                o.put("id", s.getId());
                o.put("name", s.getName());
                o.put("url", s.getUrl());
                o.put("type", s.getType());
                o.put("target", s.getTarget());
                o.put("source", s.getSource());
                o.put("country", s.getCountryCode());
                o.put("mode", s.getMode());
                o.put("time", s.getTime());
                JSONArray rules = new JSONArray();
                for (SiteRule r : s.items) {
                    rules.put(new JSONObject().put("kind", r.getKind()).put("id", r.getId())
                            .put("type", r.getType()).put("pattern", r.getPattern()));
                }
                o.put("rules", rules);
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes the preferences asynchronously; the cache already holds the new list.
        prefs.edit().putString(KEY, array.toString()).apply();
    }

    public static List<Site> read(String json) throws JSONException {
        List<Site> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Site s = new Site();
            // Missing numeric fields read as 0.
            s.setId(o.optLong("id"));
            // JSONObject.put with a null value removes the key, so null strings were never
            // written; the null fallback restores them as null. Rule fields below fall back to an
            // empty string instead.
            s.setName(o.optString("name", null));
            s.setUrl(o.optString("url", null));
            s.setType(o.optString("type", null));
            s.setTarget(o.optString("target", null));
            s.setSource(o.optString("source", null));
            s.setCountryCode(o.optString("country", null));
            s.setMode(o.optInt("mode"));
            s.setTime(o.optLong("time"));
            JSONArray rules = o.optJSONArray("rules");
            // A site without a rules array gets no rules.
            for (int j = 0; rules != null && j < rules.length(); j++) {
                JSONObject r = rules.getJSONObject(j);
                s.items.add(new SiteRule(r.optString("kind"), r.optString("id"), r.optInt("type"), r.optString("pattern")));
            }
            list.add(s);
        }
        return list;
    }
}
