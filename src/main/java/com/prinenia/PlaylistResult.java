/*
 * Mutable holder pairing a TaskRecord with its DownloadItem list; both stay null until they are
 * set.
 */
package com.prinenia;

import java.util.List;

/**
 * A prepared HLS task with its segments.
 */
public class PlaylistResult {
    public TaskRecord task;
    public List<DownloadItem> items;

    public TaskRecord getTask() {
        return task;
    }

    public void setTask(TaskRecord task) {
        this.task = task;
    }

    public List<DownloadItem> getItems() {
        return items;
    }

    public void setItems(List<DownloadItem> items) {
        this.items = items;
    }
}
