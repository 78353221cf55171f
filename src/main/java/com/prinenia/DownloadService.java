package com.prinenia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

/**
 * Runs the downloads. Each ACTION_MUSE_VIDEO_DOWNLOAD_* intent goes to the plain video handler;
 * the HLS ones (com.prinenia.video.ab.38.*) go to the segment handler. Their messages go out on
 * the app's bus.
 */
public class DownloadService extends Service {
    public static final String ACTION_PREFIX = "com.prinenia.video.ab.";
    /**
     * Starts with ACTION_PREFIX, so onStartCommand must test this prefix first or HLS intents go
     * to the plain handler.
     */
    public static final String HLS_ACTION_PREFIX = "com.prinenia.video.ab.38.";

    /**
     * Sends a download action (ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST, _CANCEL, _RETRY, _LATER, _PAUSE,
     * _DELETE, _RESTORE) for a video id, or for an HLS task id when hls is set.
     */
    public static void send(Context context, boolean hls, String action, long id, BusinessInfo info) {
        Intent intent = new Intent(context, DownloadService.class)
                .setAction((hls ? HLS_ACTION_PREFIX : ACTION_PREFIX) + action)
                .putExtra("download_item_id", id)
                .putExtra("download_item_buss_id", info);
        context.startService(intent);
    }

    /**
     * Stores the video record and asks for its download. A playlist is prepared as an HLS task off
     * the main thread (active, with its segment count) unless it is stored already, then its
     * segments are asked for.
     */
    public static void request(Context context, VideoItem video, DownloadSource source) {
        if (video.isPlaylist()) {
            BrowserContract app = (BrowserContract) context.getApplicationContext();
            new Thread(() -> {
                TaskRecord task = new TaskRecord();
                task.setSourceUrl(video.getUrl());
                task.setTitle(video.getTitle());
                // The same URL always gives the same task id, a value within int range.
                long id = video.getUrl().hashCode();
                try {
                    // A stored task is not prepared again: its REQUEST starts the segments not yet done.
                    if (app.getTaskTable().query("id = ?", DownloadDatabase.args(id)).isEmpty()) {
                        PlaylistResult result = app.getVideoTaskService().prepareM3u8Task(task);
                        // Stores the task as active together with its segment count.
                        app.getTaskTable().start(id, result.getItems().size());
                    }
                    send(context, true, "ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", id, source);
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }).start();
            return;
        }
        // The record is saved before the intent goes out, so the handler can load it by id.
        new VideoStore(context).save(video);
        send(context, false, "ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", video.getId(), source);
    }

    public ItemStore itemStore;
    public VideoStore videoStore;
    public DownloadTracker downloadTracker;
    public MuseSettings settings;
    public StorageAccess fileIndex;
    public DownloadHandler downloadHandler;
    public DownloadActionHandler actionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        itemStore = new ItemStore(this);
        videoStore = new VideoStore(this);
        downloadTracker = new DownloadTracker(this);
        settings = new MuseSettings(this);
        fileIndex = new StorageAccess(this);
        downloadHandler = new DownloadHandler(this);
        // The application must implement ServiceLocator here, and BrowserContract for request, or
        // the casts throw.
        actionHandler = new DownloadActionHandler((ServiceLocator) getApplication());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without an action is dropped.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().startsWith(HLS_ACTION_PREFIX)) {
                actionHandler.handleIntent(intent, startId);
            } else {
                downloadHandler.handleIntent(intent, startId);
            }
        }
        // Not sticky: after the process is killed the system does not restart the service, so
        // pending work must be sent again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }

    public void dispatch(Message msg) {
        ((ServiceLocator) getApplication()).sendMessage(msg);
    }

    public ItemStore getItemStore() {
        return itemStore;
    }

    public VideoStore getVideoStore() {
        return videoStore;
    }

    public DownloadTracker getDownloadTracker() {
        return downloadTracker;
    }

    public MuseSettings getSettings() {
        return settings;
    }

    public StorageAccess getFileIndex() {
        return fileIndex;
    }
}
