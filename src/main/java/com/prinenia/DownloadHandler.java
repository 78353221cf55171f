/*
 * Drives download items through their lifecycle for a download service. Intents are mapped to
 * start, queue, retry, pause, cancel, delete and restore actions, and results that reach onResult
 * are routed by handleResult. Most transitions write a numeric state to the item store, mirror it
 * in the download tracker, refresh the item and dispatch through the service a Message whose what
 * field is a resource id. The stores and tracker are taken from the service once in the
 * constructor and shared by the methods, while progress callbacks update stored bytes and feed a
 * speed meter.
 */
package com.prinenia;

import android.content.Intent;
import android.os.Message;

import com.donhtirado.muse.R;

import java.io.File;

public class DownloadHandler extends BaseDownloadHandler {

    public DownloadTracker downloadTracker;
    public ItemStore itemStore;
    public VideoStore videoStore;
    public DownloadService downloadService;
    public SpeedMeter speedMeter;

    public DownloadHandler(DownloadService service) {
        super(service);
        this.downloadService = service;
        // The stores and tracker are fetched once here, and later calls use these cached
        // references rather than asking the service again.
        this.itemStore = this.downloadService.getItemStore();
        this.videoStore = this.downloadService.getVideoStore();
        this.downloadTracker = this.downloadService.getDownloadTracker();
        // onProgress adds each callback's byte delta to this meter.
        this.speedMeter = new SpeedMeter();
    }

    /**
     * Puts an item back into state 5 (the RETRY intent only passes items in state 6), checks its
     * file, then enqueues it and dispatches o6. If the file check fails, the file is deleted and
     * the item is failed with reason 116, which writes state 6 again.
     */
    public void retryDownload(DownloadItem item) {
        try {
            Message msg = Message.obtain();

            // Store and tracker are set to 5 before the file check, so a failing check overwrites
            // both through notifyFailedGeneric.
            this.itemStore.updateState(item, 5);
            this.downloadTracker.update(item.getVideoId(), 5, item.getDownloadedBytes(), item.getTimestamp());
            if (!FileUtils.ensureFile(new File(item.getFilePath()))) {
                FileUtils.delete(new File(item.getFilePath()));
                this.notifyFailedGeneric(item, 116);
                return;
            }
            this.enqueue(item);

            msg.what = R.id.o6;
            msg.obj = item;
            // In this class each item sent in msg.obj has refresh() called on it just before
            // dispatch.
            item.refresh();
            this.service.dispatch(msg);

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a step that throws leaves store and
            // tracker with whatever was written before it.
            e.printStackTrace();
        }


    }

    /**
     * Accepts a finished download only when the file on disk has exactly as many bytes as were
     * counted as downloaded. A zero count or any mismatch is sent through handleResult with code
     * 4.
     */
    public final void verifyCompleted(DownloadItem item) {

        try {
            long localFileSize = FileUtils.getFileLength(item.getFilePath());
            // The cast to long drops any fraction before the comparison, e.g. 1048576.0 becomes
            // 1048576.
            long downloadedSize = (long) item.getDownloadedBytes();
            if ((downloadedSize == 0) || (localFileSize != downloadedSize)) {
                // handleResult(4) logs a failure and calls notifyFailed with reason 122, so a size
                // mismatch ends with the store in state 9.
                this.handleResult(4, item);
                return;
            }
            this.itemStore.updateState(item, 4);
            // The tracker records total bytes rather than downloaded bytes here.
            this.downloadTracker.update(item.getVideoId(), 4, item.getTotalBytes(), item.getTimestamp());

            Message msg = Message.obtain();
            msg.obj = item;
            item.refresh();
            msg.what = R.id.o1;
            this.service.dispatch(msg);

            Analytics.logEvent(this.service, "fun", "download", "R.string.l_download_success");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Caps concurrent downloads at 5 when the service settings report high capacity, otherwise at
     * 3.
     */
    @Override
    public int getMaxConcurrent() {

        if (service.getSettings().isHighCapacity()) {
            return 5;
        }
        return 3;


    }

    /**
     * Restoring (RESTORE accepts state 6 or 4) drops the item entirely through dropDownload;
     * nothing is enqueued here.
     */
    public void resume(DownloadItem item) {
        this.dropDownload(item);

    }

    /**
     * Drops the item from the queue, the item store and the tracker, then
     * dispatches message o0.
     */
    public void dropDownload(DownloadItem item) {


        try {
            // The base handler's cancel runs first; then both records keyed by video id are
            // removed.
            this.cancel(item);

            this.itemStore.remove(item.getVideoId());
            this.downloadTracker.remove(item.getVideoId());
            Message msg = Message.obtain();

            msg.what = R.id.o0;
            msg.obj = item;


            item.refresh();

            service.dispatch(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both store and tracker get state 6, the state RETRY requires, and the reason goes out in
     * arg2 of an o2 message. Math.ceil rounds the tracked byte count up, e.g. 2048.3 becomes
     * 2049.0.
     */
    public final void notifyFailedGeneric(DownloadItem downloadItem, int reason) {
        try {
            itemStore.updateState(downloadItem, 6);
            downloadTracker.update(downloadItem.getVideoId(), 6, Math.ceil(downloadItem.getDownloadedBytes()), downloadItem.getTimestamp());
            Message msg = Message.obtain();
            msg.obj = downloadItem;
            downloadItem.refresh();
            msg.what = R.id.o2;
            msg.arg2 = reason;

            Analytics.logEvent(service, "fun", "download", "R.string.l_download_failed");

            service.dispatch(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike notifyFailedGeneric, the store gets state 9 while the tracker gets 6, and the message
     * is l4. State 9 is accepted by neither RETRY nor RESTORE. The event is logged before the try
     * block, so it is sent even if a later step throws.
     */
    public final void notifyFailed(DownloadItem item, int reason) {

        Analytics.logEvent(service, "fun", "download", "R.string.l_download_failed");
        try {
            itemStore.updateState(item, 9);
            downloadTracker.update(item.getVideoId(), 6, Math.ceil(item.getDownloadedBytes()), item.getTimestamp());
            Message msg = Message.obtain();
            msg.obj = item;
            item.refresh();
            msg.what = R.id.l4;
            msg.arg2 = reason;
            service.dispatch(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a download: store state 5, a new tracker record whose id is saved on the item, then a
     * file check. When the file can't be made the item fails with reason 116 and is never
     * enqueued; otherwise it is enqueued and o7 dispatched.
     */
    public void notifyStarted(DownloadItem item) {


        try {
            itemStore.updateState(item, 5);
            // insert runs before the file check, so a failed check still leaves a tracker record,
            // then updated to state 6.
            item.setRecordId(downloadTracker.insert(item));

            if (!FileUtils.ensureFile(new File(item.getFilePath()))) {
                Analytics.logEvent(service, "fun", "download", "failed_sdcard_not_writable");
                notifyFailedGeneric(item, 116);

                return;
            }
            enqueue(item);
            Message msg = Message.obtain();
            msg.what = R.id.o7;
            msg.obj = item;

            item.refresh();
            service.dispatch(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reached from the DELETE intent for state-4 items; removes both records without the cancel
     * call that dropDownload makes, then dispatches l3.
     */
    public void notifySuccess(DownloadItem item) {
        try {
            itemStore.remove(item.getVideoId());
            downloadTracker.remove(item.getVideoId());

            Message msg = Message.obtain();
            msg.what = R.id.l3;
            msg.obj = item;
            item.refresh();
            this.service.dispatch(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the item's download first, and only then writes state 6.
     */
    public void notifyPaused(DownloadItem item) {
        try {
            this.stop(item);

            itemStore.updateState(item, 6);

            downloadTracker.update(item.getVideoId(), 6, Math.ceil(item.getDownloadedBytes()), item.getTimestamp());

            Message msg = Message.obtain();

            msg.what = R.id.o5;
            msg.obj = item;

            item.refresh();
            service.dispatch(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an item without enqueueing it: state 6 plus a new tracker record, then o3. Because
     * RETRY accepts state 6, such an item can later be started through RETRY.
     */
    public void notifyQueued(DownloadItem item) {


        try {
            itemStore.updateState(item, 6);
            item.setRecordId(downloadTracker.insert(item));
            Message msg = Message.obtain();

            msg.what = R.id.o3;
            msg.obj = item;

            item.refresh();
            service.dispatch(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onIdle() {

        // The l5 message carries no obj.
        Message msg = Message.obtain();
        msg.what = R.id.l5;
        service.dispatch(msg);

    }

    @Override
    public void onProgress(DownloadItem downloadItem, long downloadedBytes) {

        super.onProgress(downloadItem, downloadedBytes);

        // The delta is taken against the count stored on the item before updateProgress records
        // the new one, e.g. a stored 1000 and a new 1500 give 500 for the speed meter.
        long downSpeed = (long) ((double) downloadedBytes - downloadItem.getDownloadedBytes());

        itemStore.updateProgress(downloadItem, (double) downloadedBytes);

        VideoItem video = videoStore.findVideo(downloadItem.getVideoId());

        // When the video's size differs from the item's, the video and the tracker are brought to
        // the item's value.
        if (video != null && video.getTotalBytes() != downloadItem.getTotalBytes()) {

            video.setTotalBytes(downloadItem.getTotalBytes());

            downloadTracker.updateTotalBytes(downloadItem.getVideoId(), downloadItem.getTotalBytes());
        }

        this.speedMeter.add(downSpeed);

    }

    /**
     * Adding or removing an item triggers no action in this handler.
     */
    @Override
    public void onAdded(DownloadItem task) {

    }

    @Override
    public void onRemoved(DownloadItem task) {

    }

    @Override
    public void onResult(int code, DownloadItem item) {
        handleResult(code, item);
    }

    @Override
    public void prepare(DownloadItem item) {
        // onPrepare does nothing here; as it is public and not final, a subclass can override it.
        this.onPrepare(item);
    }

    public void onPrepare(DownloadItem item) {
    }

    /**
     * Maps result codes to actions: 0 verifies, 2 fails with 117, 4 fails with 122, 5 drops the item, 3
     * pauses, and any other code fails with 115.
     */
    public void handleResult(int errorCode, DownloadItem item) {
        // A finished (0) or paused (3) download is no failure.
        if (errorCode != 0 && errorCode != 3) {
            // The code is appended to the event text, e.g. code 2 gives a label ending in ":2".
            Analytics.logEvent(this.service, "fun", "download", "R.string.l_download_failed:" + errorCode);
        }

        if (errorCode == 0) {

            this.verifyCompleted(item);
        } else if (errorCode == 2) {
            this.notifyFailedGeneric(item, 117);
        } else if (errorCode == 4) {
            this.notifyFailed(item, 122);
        } else if (errorCode == 5) {
            this.dropDownload(item);
        } else if (errorCode == 3) {
            this.notifyPaused(item);
        } else {
            this.notifyFailedGeneric(item, 115);
        }


    }

    /**
     * Each action reads download_item_id, defaulting to -1111111 when absent, looks up the item
     * and throws IllegalStateException when the lookup fails or the state is not accepted. An
     * action matching none of the branches does nothing.
     */
    @Override
    public void handleIntent(Intent intent, int startId) {

        String dataString = "action: " + intent.getAction()
                + " Starting intent:" + intent.getExtras();

        if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST".equals(intent.getAction())) {

            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            VideoItem videoItem = videoStore.findVideo(itemId);

            if (videoItem == null) {
                throw new IllegalStateException("appItem is invalid: " + videoItem);
            }

            // createItem returns null when the file index has no path, after it has already
            // dispatched o4, so nothing more happens here.
            DownloadItem item = this.createItem(videoItem, (DownloadSource) intent.getSerializableExtra("download_item_buss_id"));

            Analytics.logEvent(service, "fun", "download", "R.string.l_new_download");

            if (item != null) {
                // An item already in state 4 is not restarted and a toast is shown; any other
                // state, including a new item in state 6, is started.
                if (item.getState() != 4) {
                    this.notifyStarted(item);
                } else {
                    Toaster.show(service, Strings.formatString(service, R.string.lo));
                }

            }


        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_CANCEL".equals(intent.getAction())) {


            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            DownloadItem item = itemStore.find(itemId);

            if (item != null) {
                // Cancel accepts an item in any state.
                this.dropDownload(item);
            } else {
                throw new IllegalStateException("downloadItem is invalid: ");
            }
        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_RETRY".equals(intent.getAction())) {


            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            DownloadItem item = itemStore.find(itemId);

            // Only state 6 is retried, covering items written by notifyPaused, notifyQueued and
            // notifyFailedGeneric, but not state 9.
            if (item != null && item.getState() == 6) {
                this.retryDownload(item);
            } else {
                throw new IllegalStateException("downloadItem is invalid: " + item);
            }

        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_LATER".equals(intent.getAction())) {

            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            VideoItem videoItem = videoStore.findVideo(itemId);
            // Queuing for later requires the video's own state to be 0.
            if (videoItem == null || videoItem.getState() != 0) {
                throw new IllegalStateException("videoItem is invalid: " + videoItem);
            }

            DownloadItem item = this.createItem(videoItem, (DownloadSource) intent.getSerializableExtra("download_item_buss_id"));

            if (item != null) {
                this.notifyQueued(item);
            }

        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_PAUSE".equals(intent.getAction())) {


            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            DownloadItem item = itemStore.find(itemId);

            // Only a running item in state 5 can be paused.
            if (item == null || item.getState() != 5) {
                throw new IllegalStateException("downloadItem is invalid: " + item);
            }

            this.notifyPaused(item);

        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_DELETE".equals(intent.getAction())) {

            long itemId = intent.getLongExtra("download_item_id", -1111111L);


            DownloadItem item = itemStore.find(itemId);


            // Only an item in state 4 is accepted here.
            if (item == null || item.getState() != 4) {
                throw new IllegalStateException("downloadItem is invalid: " + item);
            }

            this.notifySuccess(item);

        } else if ("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_RESTORE".equals(intent.getAction())) {
            long itemId = intent.getLongExtra("download_item_id", -1111111L);

            DownloadItem item = itemStore.find(itemId);

            if (item == null || (item.getState() != 6 && item.getState() != 4)) {
                throw new IllegalStateException("downloadItem is invalid: " + item);
            }
            this.resume(item);
        }
    }

    /**
     * Returns the stored item for the video when one exists, whatever its state. Otherwise it
     * builds a new state-6 item only when the service's file index gives a path; with no path it
     * dispatches o4 with a null obj and returns null. A new item is not written to the store here,
     * since callers' notify methods do that.
     */
    public final DownloadItem createItem(VideoItem video, DownloadSource source) {
        DownloadItem item = itemStore.find(video.getId());

        if (item == null) {
            String filePath = downloadService.getFileIndex().getFilePath(video.getId());

            if (filePath != null) {
                item = new DownloadItem();

                item.setVideoId(video.getId());
                item.setState(6);
                item.setFilePath(filePath);
                item.setTitle(video.getTitle());
                item.setUrl(video.getUrl());
                item.setTotalBytes(video.getTotalBytes());
                item.setSource(source);
                item.setCoverUrl(video.getCoverUrl());
                item.setType(video.getType());
                item.setCreatedAt(System.currentTimeMillis());
            } else {
                Message msg = Message.obtain();
                msg.what = R.id.o4;
                msg.obj = item;
                service.dispatch(msg);
            }


        }
        return item;
    }


}
