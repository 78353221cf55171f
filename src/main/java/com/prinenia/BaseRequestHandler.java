/*
 * Downloads one item. download records how many bytes the file already holds and hands the URL to
 * the subclass's handleRequest. handleResponse streams a response body into the file, appending on
 * 206 and overwriting on 200, and reports progress and completion to the FileOperation. The
 * cancelled and stopped flags are volatile and checked before each read, so another thread can end
 * the loop; either one ends it without a completion report.
 */
package com.prinenia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Downloads an item's URL into its file, going on from the bytes already on disk. Network
 * failures are thrown (the queue retries them); a status other than 200 or 206 sets the error flag.
 */
public abstract class BaseRequestHandler implements Downloader {
    public final ServiceLocator dependencies;
    public final FileOperation operation;
    public HttpClient client;
    public HttpResponse response;
    public volatile long downloadedBytes;
    public DownloadItem item;
    public volatile boolean cancelled;
    public volatile boolean stopped;
    public boolean error;

    public BaseRequestHandler(ServiceLocator dependencies, FileOperation operation) {
        this.dependencies = dependencies;
        this.operation = operation;
    }

    public abstract void handleRequest(Downloader downloader, String url);

    @Override
    public void download(DownloadItem item) throws Exception {
        this.item = item;
        File file = new File(item.getFilePath());
        // A missing file starts the count at 0.
        downloadedBytes = file.exists() ? file.length() : 0;
        handleRequest(this, item.getItemUrl());
    }

    public void handleResponse(HttpResponse response, Downloader downloader) {
        try {
            int code = response.code();
            if (code != 200 && code != 206) {
                // The body is never read and no callback is made; hasError reports the failure
                // afterwards.
                error = true;
                return;
            }
            // A server that ignores the range sends the whole file again.
            if (code == 200) {
                downloadedBytes = 0;
            }
            long length = response.contentLength();
            if (length >= 0) {
                // The total is what is already on disk plus what remains; for example 4000 bytes
                // on disk and a 206 of 6000 give 10000. A length of -1 (unknown) leaves the total
                // untouched.
                item.setTotalBytes(downloadedBytes + length);
            }
            operation.onTaskStart(item);
            long reported = 0;
            try (InputStream in = response.body();
                 OutputStream out = new FileOutputStream(item.getFilePath(), code == 206)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!downloader.isCancelled() && !downloader.isStopped() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloadedBytes += read;
                    long now = System.currentTimeMillis();
                    // Progress is reported at most about every 500 ms; reported starts at 0, so
                    // the first chunk always reports.
                    if (now - reported >= 500) {
                        reported = now;
                        operation.onTaskProgress(item, downloadedBytes);
                    }
                }
            }
            // A cancelled or stopped download gets no final progress or completion, and its
            // partial file is left on disk.
            if (!downloader.isCancelled() && !downloader.isStopped()) {
                operation.onTaskProgress(item, downloadedBytes);
                operation.onTaskComplete(item);
            }
        } catch (IOException e) {
            // This method declares no checked exceptions, so an I/O error is rethrown unchecked;
            // the finally block still closes the response.
            throw new UncheckedIOException(e);
        } finally {
            response.close();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public boolean hasError() {
        return error;
    }
}
