package com.prinenia;

/**
 * Progress callbacks of a running download.
 */
public interface FileOperation {

    void onTaskStart(DownloadItem item);

    /**
     * downloadedBytes counts the bytes of this item received so far.
     */
    void onTaskProgress(DownloadItem item, long downloadedBytes);

    void onTaskComplete(DownloadItem item);
}
