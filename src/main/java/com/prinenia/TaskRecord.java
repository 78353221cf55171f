/*
 * A mutable task record with plain fields and accessors. The BaseTask overrides map getName to the
 * title field and getPath and setPath to path, while url, pageCount and progress only have their
 * own getters and setters. No setter checks or changes its input.
 */
package com.prinenia;

public class TaskRecord extends BaseTask {
    public long timestamp;
    public String url;
    public String title;
    public String path;
    public int pageCount;
    public int progress;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getName() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }
}
