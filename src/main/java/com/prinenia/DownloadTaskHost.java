package com.prinenia;

import android.content.Intent;

/**
 * The face a download queue shows to the service that feeds it intents.
 */
public interface DownloadTaskHost {

    /**
     * startId is the service start id of this intent.
     */
    void handleIntent(Intent intent, int startId);

    void notifyQueueUpdated();
}
