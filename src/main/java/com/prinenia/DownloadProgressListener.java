package com.prinenia;

/**
 * A queue's side of the download progress callbacks.
 */
public interface DownloadProgressListener extends FileOperation {
}
