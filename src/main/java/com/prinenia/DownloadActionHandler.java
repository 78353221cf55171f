/*
 * Drives download items through a queue in response to intents. Each action looks up an item's
 * segments in the store, then starts, pauses, cancels, deletes, enqueues or restores each one.
 * Every state change is written to the DownloadStore first and then mirrored in the ItemTable
 * progress reporter. Most changes also post a Message to the listener, with a resource id in its
 * what field. Task outcomes return through onTaskFailed, whose error code picks verification, a
 * state notice, a failure or a cancel. The per-item methods catch and print any exception, so a
 * failing store call skips that method's later steps without reaching the caller.
 */
package com.prinenia;

import android.content.Intent;
import android.os.Message;

import com.donhtirado.muse.R;

import java.io.File;
import java.util.List;

/**
 * 下载处理器
 */
public class DownloadActionHandler extends DownloadQueue<DownloadItem> {

    /**
     * host is the constructor argument cast to BrowserContract. The store and item table are read
     * from it once and kept.
     */
    public BrowserContract host;
    public DownloadStore downloadStore;
    public ItemTable progressReporter;
    @Override
    public void prepare(DownloadItem downloadItem) {
    }

    /**
     * The host must also be a BrowserContract, or the cast throws ClassCastException. The store is
     * fetched before initStorage runs, and the item table only after it.
     */
    public DownloadActionHandler(ServiceLocator host) {
        super(host);
        this.host = (BrowserContract)host;
        this.downloadStore = this.host.getDownloadStore();
        this.host.initStorage();
        this.progressReporter = this.host.getItemTable();
        // initScheduler runs last, after both the store and the item table references are held.
        this.host.initScheduler();
    }

    /**
     * 删除下载项
     */
    public void delete(DownloadItem item){
        try {
            // The store record is removed before the table entry, so if the store delete throws,
            // the table entry stays.
            downloadStore.delete(item.getId());
            progressReporter.remove(item.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加入等待下载队列
     */
    public void enqueue(DownloadItem item){
        try {
            // Stores state 6 and posts an l0 message carrying the item. Unlike start, it does not
            // hand the item to the base queue.
            downloadStore.updateState(item, 6);
            Message msg = Message.obtain();
            msg.what = R.id.l0;
            msg.obj = item;
            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 下载任务停止
     */
    public void pause(DownloadItem item) {
        try {
            // The base queue stops the item before state 6 is recorded, so a stop that throws
            // leaves the stored state unchanged.
            super.stop(item);

            downloadStore.updateState(item, 6);
            // The progress value passed is Math.ceil of the total size, as in notifyState and
            // markFailed.
            progressReporter.updateProgress(item.getId(), 6, Math.ceil(item.getTotalSize()), item.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 下载开始
     */
    public void start(DownloadItem item) {
        try {
            // State 5 is stored before the file check. If the check fails, notifyState immediately
            // overwrites it with state 6 and reason 116.
            downloadStore.updateState(item, 5);
            if (!FileUtils.ensureFile(new File(item.getFilePath()))) {
                notifyState(item, 116);
                return;
            }
            // Only an item whose file check passed is handed to the base queue.
            super.enqueue(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 维护下载队列
     */
    public void restore(DownloadItem item){
        // Restoring goes through cancel, which also deletes the item's store and table records.
        cancel(item);
    }

    public final void verifyAndFinish(DownloadItem item) {
        try {
            // An item counts as finished only if its total size is nonzero and the file length
            // matches it exactly. The total size is truncated to long, so 1024.7 becomes 1024.
            long actualLength = FileUtils.getFileLength(item.getFilePath());
            long expectedLength = (long) (item.getTotalSize());

            if (expectedLength == 0 || actualLength != expectedLength) {
                // A mismatch goes to onTaskFailed with code 4, which calls markFailed with reason
                // 122 rather than coming back here.
                onTaskFailed(4, item);
                return;
            }

            // Stores state 4, shows the downloaded size in the table, then posts an mq message
            // carrying the item.
            downloadStore.updateState(item, 4);
            progressReporter.updateProgress(item.getId(), 4, item.getDownloadedSize(), item.getName());

            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = R.id.mq;

            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancel(DownloadItem item) {
        try {
            // The base queue cancel runs first, then both records are removed, so a cancelled item
            // has no entry left in either store.
            super.cancel(item);
            downloadStore.delete(item.getId());
            progressReporter.remove(item.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void markFailed(DownloadItem item, int reason){
        try {
            // Stores state 9 and posts a kz message with the reason in arg2. onTaskFailed passes
            // 122 here.
            downloadStore.updateState(item, 9);
            progressReporter.updateProgress(item.getId(), 9, Math.ceil(item.getTotalSize()), item.getName());

            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = R.id.kz;
            msg.arg2 = reason;
            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskFailed(int errorCode, DownloadItem item) {
        // The code selects the outcome. 0 verifies the file; 2 stores state 6 with reason 117; 4
        // marks failure with reason 122; 5 cancels. Any other code stores state 6 with reason 115.
        if (errorCode == 0) {
            verifyAndFinish(item);
        } else if (errorCode == 2) {
            notifyState(item, 117);
        } else if (errorCode == 4) {
            markFailed(item, 122);
        } else if (errorCode == 5) {
            cancel(item);
        } else {
            notifyState(item, 115);
        }
    }

    /**
     * State 6 is always stored. The reason only reaches listeners through arg2 of the mr message.
     */
    public final void notifyState(DownloadItem item, int reason){
        try {
            downloadStore.updateState(item, 6);
            progressReporter.updateProgress(item.getId(), 6, Math.ceil(item.getTotalSize()), item.getName());

            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = R.id.mr;
            msg.arg2 = reason;

            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxConcurrent() {
        // The listener must be a BrowserContract. The limit is 5 with multi-download enabled,
        // otherwise 3.
        return ((BrowserContract)listener).getSettings().isMultiDownloadEnabled()?5:3;
    }

    @Override
    public void handleIntent(Intent intent, int startId) {
        // Logs the action and the extras before dispatching on the action string.
        ErrorReporter.log("action: " + intent.getAction() + " Starting intent:" + intent.getExtras(), new Object[0]);
        // Each branch reads download_item_id, defaulting to -1111111, looks up that item's
        // segments in the store, and applies one operation to each. An action matching no branch
        // does nothing.
        if ("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST".equals(intent.getAction())) {
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);
            List<DownloadItem> downloadList = downloadStore.findSegments(itemId);
            if(downloadList.isEmpty()){
                // This throw is not caught here, unlike the failures inside the per-item methods,
                // so it leaves handleIntent.
                throw new IllegalStateException("downloadList is invalid isEmpty!");
            }
            for (DownloadItem item : downloadList) {
                // Every segment receives the same business info from the intent. Segments already
                // in state 4 are not started again.
                item.setBusinessInfo((BusinessInfo) intent.getSerializableExtra("download_item_buss_id"));
                if (item.getState() != 4)
                    start(item);
            }
        } else if ("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_CANCEL".equals(intent.getAction())) {
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> itemList = downloadStore.findSegments(itemId);

            if (itemList.isEmpty()) {
                throw new IllegalStateException("CANCEL m3u8 list is empty");
            }
            // Cancel and pause walk the segment list from the last entry to the first.
            for (int i = itemList.size() - 1; i >= 0; i--) {
                DownloadItem item = itemList.get(i);
                cancel(item);
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_LATER".equals(intent.getAction())){
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(itemId);

            // For the later, delete and restore actions, an empty segment list throws only when no
            // single item exists for the id. A found item is left untouched.
            if (downloadList.isEmpty()){
                DownloadItem item= downloadStore.findItem(itemId);
                if (item == null){
                    throw new IllegalStateException("appItem is invalid: " + item);
                }
            } else {
                for (DownloadItem item : downloadList){
                    item.setBusinessInfo((BusinessInfo) intent.getSerializableExtra("download_item_buss_id"));
                    enqueue(item);
                }
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_PAUSE".equals(intent.getAction())) {
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> itemList = downloadStore.findSegments(itemId);

            if (itemList.isEmpty()) {
                throw new IllegalStateException("PAUSE m3u8 list is empty");
            }
            for (int i = itemList.size() - 1; i >= 0; i--) {
                DownloadItem item = itemList.get(i);
                if (item.getState() != 4)
                    pause(item);
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_DELETE".equals(intent.getAction())){
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(itemId);

            if (downloadList.isEmpty()){
                DownloadItem item= downloadStore.findItem(itemId);
                if (item == null){
                    throw new IllegalStateException("appItem is invalid: " + item);
                }
            }else {
                for (DownloadItem item : downloadList) {
                    delete(item);
                }
            }
        }else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_RESTORE".equals(intent.getAction())) {
            final long itemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(itemId);

            if (downloadList.isEmpty()){
                DownloadItem item= downloadStore.findItem(itemId);
                if (item == null){
                    throw new IllegalStateException("appItem is invalid: " + item);
                }
            }else {
                for (DownloadItem item : downloadList) {
                    restore(item);
                }
            }
        }
    }

    @Override
    public void notifyQueueUpdated(){
        // Posts an l2 message with no item or arguments attached.
        Message msg = Message.obtain();
        msg.what = R.id.l2;
        listener.postMessage(msg);
    }
}
