/*
 * Counts the retries of one download in a plain int that starts at 0 and goes up by one per
 * incrementRetryCount, with no upper bound and no locking.
 */
package com.prinenia;

import java.io.Serializable;

/**
 * Retry bookkeeping of one download.
 */
public class DownloadInfo implements Serializable {
    public int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void incrementRetryCount() {
        retryCount++;
    }
}
