/*
 * Adapts the queue's task callbacks to this handler's simpler hooks. Task progress goes to
 * onProgress, a failure to onResult with its code, and a queue update to onIdle.
 */
package com.prinenia;

/**
 * The download queue of the plain video service, seen through the service's hooks.
 */
public abstract class BaseDownloadHandler extends DownloadQueue<DownloadItem> {
    public final DownloadService service;

    public BaseDownloadHandler(DownloadService service) {
        // Throws ClassCastException when the service's application is not a ServiceLocator.
        super((ServiceLocator) service.getApplication());
        this.service = service;
    }

    public void onProgress(DownloadItem item, long downloadedBytes) {
    }

    public void onAdded(DownloadItem item) {
    }

    public void onRemoved(DownloadItem item) {
    }

    public abstract void onResult(int code, DownloadItem item);

    public void onIdle() {
    }

    @Override
    public void onTaskProgress(DownloadItem item, long downloadedBytes) {
        onProgress(item, downloadedBytes);
    }

    @Override
    public void onTaskFailed(int code, DownloadItem item) {
        onResult(code, item);
    }

    @Override
    public void notifyQueueUpdated() {
        onIdle();
    }
}
