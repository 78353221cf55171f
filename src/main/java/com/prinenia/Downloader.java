package com.prinenia;

/**
 * Fetches one item to its file, blocking, and can be stopped or cancelled from another thread.
 */
public interface Downloader extends Cancelable {

    /**
     * Any exception may escape; the caller handles the failure.
     */
    void download(DownloadItem item) throws Exception;

    void stop();

    boolean isStopped();

    boolean hasError();
}
