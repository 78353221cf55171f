package com.prinenia;

import android.content.Context;

import java.io.File;

/**
 * Where downloads and cached text live: plain videos as item/<videoId>, HLS tasks as
 * <taskId>/<segment> with <taskId>.m3u8 beside the segments, fetched text under cache/.
 */
public class StorageAccess {
    public final File root;
    public final File cache;

    public StorageAccess(Context context) {
        File external = context.getExternalFilesDir("download");
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder stands in then.
        this.root = external != null ? external : new File(context.getFilesDir(), "download");
        this.cache = new File(context.getCacheDir(), "text");
    }

    public String[] getDirectories() {
        // The item folder is not created here, unlike the task and cache folders.
        return new String[]{root.getAbsolutePath(), getItemDirectory()};
    }

    public String getItemDirectory() {
        return new File(root, "item").getAbsolutePath();
    }

    /** The file of a plain video download. */
    public String getFilePath(long videoId) {
        return new File(getItemDirectory(), String.valueOf(videoId)).getAbsolutePath();
    }

    /** A file of an HLS task; the task's folder is made when missing. */
    public String getFilePath(long taskId, String name) {
        File dir = new File(root, String.valueOf(taskId));
        // The result of mkdirs is not checked; a folder that cannot be made only shows when the
        // file is opened.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public String getCacheDir() {
        // Made on every call because the system may clear the cache folder at any time.
        cache.mkdirs();
        return cache.getAbsolutePath();
    }
}
