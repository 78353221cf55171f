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
        this.host.initScheduler();
    }

    /**
     * 删除下载项
     */
    public void remove2(DownloadItem item){
        // The store row is deleted before the progress entry. If delete throws, the progress entry
        // stays and the exception is only printed.
        try {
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
            // State 6 is written before the l0 message with the item is posted.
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
            super.stop(item);

            downloadStore.updateState(item, 6);
            // Progress is reported as the total size rounded up to a whole number.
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
            DownloadItem appItem = item;

            // State 5 is written before the file check, so a failed ensureFile goes on to
            // notifyState, which overwrites it with 6 and posts reason 116.
            downloadStore.updateState(appItem, 5);
            if (!FileUtils.ensureFile(new File(item.getFilePath()))) {
                notifyState(item, 116);
                return;
            }
            super.enqueue(appItem);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 维护下载队列
     */
    public void restore(DownloadItem item){
        cancel(item);
    }

    public final void verifyAndFinish(DownloadItem appItem) {
        try {
            long actualLength = FileUtils.getFileLength(appItem.getFilePath());
            // A fractional total is truncated, for example 1024.7 becomes 1024.
            long expectedLength = (long) (appItem.getTotalSize());

            // A zero expected size counts as a failure even when the file is also empty. Either
            // case goes through onTaskFailed(4) to markFailed with reason 122.
            if (expectedLength == 0 || actualLength != expectedLength) {
                onTaskFailed(4, appItem);
                return;
            }

            // On success, state 4 is stored and the downloaded size is reported, not the total.
            downloadStore.updateState(appItem, 4);
            progressReporter.updateProgress(appItem.getId(), 4, appItem.getDownloadedSize(), appItem.getName());

            Message msg = Message.obtain();
            msg.obj = appItem;
            msg.what = R.id.mq;

            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancel(DownloadItem item) {
        try {
            super.cancel(item);
            downloadStore.delete(item.getId());
            progressReporter.remove(item.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * State 9 is stored and the caller's reason travels in arg2 of the kz message.
     */
    public final void markFailed(DownloadItem appItem, int reason){
        try {
            downloadStore.updateState(appItem, 9);
            progressReporter.updateProgress(appItem.getId(), 9, Math.ceil(appItem.getTotalSize()), appItem.getName());

            Message msg = Message.obtain();
            msg.obj = appItem;
            msg.what = R.id.kz;
            msg.arg2 = reason;
            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Code 0 verifies the file, 2 posts 117, 4 marks failed with 122, 5 cancels, and any other
     * code posts 115.
     */
    @Override
    public void onTaskFailed(int errorCode, DownloadItem appItem) {
        if (errorCode == 0) {
            verifyAndFinish(appItem);
        } else if (errorCode == 2) {
            notifyState(appItem, 117);
        } else if (errorCode == 4) {
            markFailed(appItem, 122);
        } else if (errorCode == 5) {
            cancel(appItem);
        } else {
            notifyState(appItem, 115);
        }
    }

    /**
     * State 6 is always stored. The state argument only reaches listeners through arg2 of the mr
     * message.
     */
    public final void notifyState(DownloadItem appItem, int state){
        try {
            downloadStore.updateState(appItem, 6);
            progressReporter.updateProgress(appItem.getId(), 6, Math.ceil(appItem.getTotalSize()), appItem.getName());

            Message msg = Message.obtain();
            msg.obj = appItem;
            msg.what = R.id.mr;
            msg.arg2 = state;

            listener.postMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxConcurrent() {
        // The listener must be a BrowserContract. The limit is 5 with multi-download enabled,
        // otherwise 3.
        MuseSettings settings = ((BrowserContract)listener).getSettings();
        return settings.isMultiDownloadEnabled()?5:3;
    }

    @Override
    public void handleIntent(Intent intent, int startId) {
        ErrorReporter.log("action: " + intent.getAction() + " Starting intent:" + intent.getExtras(), new Object[0]);
        if ("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST".equals(intent.getAction())) {
            // A missing id extra becomes -1111111, which is then looked up like any other id.
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);
            List<DownloadItem> downloadList = downloadStore.findSegments(appItemId);
            // The IllegalStateException is not caught here and leaves handleIntent.
            if(downloadList.isEmpty()){
                throw new IllegalStateException("downloadList is invalid isEmpty!");
            }
            for (DownloadItem item : downloadList) {
                DownloadItem appItem = item;
                appItem.setBusinessInfo((BusinessInfo) intent.getSerializableExtra("download_item_buss_id"));
                // Segments already in state 4 are not started again.
                if (appItem.getState() != 4)
                    start(appItem);
            }
        } else if ("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_CANCEL".equals(intent.getAction())) {
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> appItemList = downloadStore.findSegments(appItemId);

            if (appItemList.isEmpty()) {
                throw new IllegalStateException("CANCEL m3u8 list is empty");
            }
            // Segments are cancelled from last to first.
            for (int i = appItemList.size() - 1; i >= 0; i--) {
                DownloadItem appItem = appItemList.get(i);
                cancel(appItem);
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_LATER".equals(intent.getAction())){
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(appItemId);

            // With no segments, the id must still match a stored item. Nothing further is done
            // with it.
            if (downloadList.isEmpty()){
                DownloadItem appItem= downloadStore.findItem(appItemId);
                if (appItem == null){
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            } else {
                for (DownloadItem item : downloadList){
                    DownloadItem appItem = item;
                    appItem.setBusinessInfo((BusinessInfo) intent.getSerializableExtra("download_item_buss_id"));
                    enqueue(appItem);
                }
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_PAUSE".equals(intent.getAction())) {
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> appItemList = downloadStore.findSegments(appItemId);

            if (appItemList.isEmpty()) {
                throw new IllegalStateException("PAUSE m3u8 list is empty");
            }
            // Pause also runs from last to first and skips segments in state 4.
            for (int i = appItemList.size() - 1; i >= 0; i--) {
                DownloadItem appItem = appItemList.get(i);
                if (appItem.getState() != 4)
                    pause(appItem);
            }
        } else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_DELETE".equals(intent.getAction())){
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(appItemId);

            if (downloadList.isEmpty()){
                DownloadItem appItem= downloadStore.findItem(appItemId);
                if (appItem == null){
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            }else {
                for (DownloadItem item : downloadList) {
                    remove2(item);
                }
            }
        }else if("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_RESTORE".equals(intent.getAction())) {
            final long appItemId = intent.getLongExtra("download_item_id", -1111111L);

            List<DownloadItem> downloadList = downloadStore.findSegments(appItemId);

            if (downloadList.isEmpty()){
                DownloadItem appItem= downloadStore.findItem(appItemId);
                if (appItem == null){
                    throw new IllegalStateException("appItem is invalid: " + appItem);
                }
            }else {
                for (DownloadItem item : downloadList) {
                    restore(item);
                }
            }
        }
    }

    /**
     * This message carries no object, only the l2 code.
     */
    @Override
    public void notifyQueueUpdated(){
        Message msg = Message.obtain();
        msg.what = R.id.l2;
        listener.postMessage(msg);
    }
}
