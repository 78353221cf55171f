package com.prinenia;

import android.content.Context;

import java.util.List;

/** The stored sites of the home grid: the sites table of the app's database. */
public class SiteStore {

    public final TaskDao dao;

    public SiteStore(Context context) {
        dao = new TaskDao(context);
    }

    public List<DownloadTask> getSites() {
        return dao.getAll();
    }

    public List<DownloadTask> getRecords() {
        return getSites();
    }

    public List<DownloadTask> getAll() {
        return getSites();
    }

    public DownloadTask findByUrl(String url) {
        for (DownloadTask site : getSites()) {
            if (site.getUrl() != null && site.getUrl().equals(url)) {
                return site;
            }
        }
        return null;
    }

    /** Adds the site, or replaces the stored one with the same url. */
    public synchronized void save(DownloadTask site) {
        DownloadTask old = findByUrl(site.getUrl());
        if (old != null) {
            site.setId(old.getId());
        }
        dao.insert(site);
    }

    public synchronized void remove(DownloadTask site) {
        DownloadTask old = findByUrl(site.getUrl());
        if (old != null) {
            dao.delete(old.getId());
        }
    }
}
