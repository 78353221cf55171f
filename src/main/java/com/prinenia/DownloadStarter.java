package com.prinenia;

import android.content.Context;
import android.content.Intent;

/** Sends the download service its requests: a chosen video is stored, then asked for by its id. */
public final class DownloadStarter {
    public static final String ACTION_REQUEST = "com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST";
    public static final String SERVICE = "com.prinenia.DownloadService";

    public static long start(Context context, BaseTask task) {
        VideoItem video;
        if (task instanceof VideoItem) {
            video = (VideoItem) task;
        } else {
            video = new VideoItem();
            video.setUrl(task.getUrl());
            video.setName(task.getName());
        }
        if (video.getTitle() == null) {
            video.setTitle(video.getName());
        }
        if (video.getId() == 0) {
            video.setId(video.getUrl().hashCode());
        }
        new VideoStore(context).save(video);
        request(context, video.getId());
        return video.getId();
    }

    public static void request(Context context, long videoId) {
        Intent intent = new Intent(ACTION_REQUEST);
        intent.setClassName(context, SERVICE);
        intent.putExtra("download_item_id", videoId);
        context.startService(intent);
    }
}
