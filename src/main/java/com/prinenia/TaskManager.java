package com.prinenia;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.donhtirado.muse.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The browser's tasks: the progress record and the local download of each video id, and the videos
 * found for each URL. A URL that names a media file is its own one video. Submitting a task asks
 * the download service for its video, and its finish comes back to the submitting presenter; a
 * finished download's file is its path.
 */
public class TaskManager implements TaskRunner {
    /**
     * Matched in lower case against the end of the URL's path, so a query string does not hide the
     * extension.
     */
    public static final String[] MEDIA = {".mp4", ".m3u8", ".webm", ".mkv", ".3gp", ".mov", ".flv", ".m4v"};

    public final Context context;
    public final Map<String, TaskRecord> records = new HashMap<>();
    public final Map<String, ParseTask> parseTasks = new HashMap<>();
    public final Map<String, Task> tasks = new HashMap<>();
    public final Map<String, HostPresenter> submitters = new HashMap<>();

    public TaskManager(Context context) {
        this.context = context;
    }

    /**
     * A record is made on first request and kept, keyed by the id, which also becomes its URL.
     */
    public synchronized TaskRecord getRecord(String id) {
        TaskRecord record = records.get(id);
        if (record == null) {
            record = new TaskRecord();
            record.setUrl(id);
            records.put(id, record);
        }
        return record;
    }

    public synchronized ParseTask getParseTask(String url) {
        ParseTask parseTask = parseTasks.get(url);
        if (parseTask == null) {
            parseTask = new ParseTask(url);
            // A media URL starts with itself as its only video; any other URL starts with an empty
            // list.
            if (isMedia(url)) {
                BaseTask video = new BaseTask();
                video.setUrl(url);
                video.setSourceUrl(url);
                // getLastPathSegment is null when the path has no segments.
                video.setName(Uri.parse(url).getLastPathSegment());
                parseTask.videos.add(video);
            }
            parseTasks.put(url, parseTask);
        }
        return parseTask;
    }

    public static boolean isMedia(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        for (String ext : MEDIA) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Task getTask(String id) {
        Task task = tasks.get(id);
        if (task == null) {
            task = new Task(id);
            tasks.put(id, task);
        }
        // The file is looked up on every call, so a task whose download finished later moves to
        // code 0 the next time it is fetched.
        String path = getPath(id);
        if (path != null) {
            task.path = path;
            task.setCode(0);
        }
        return task;
    }

    /** The file of the finished download of the video id, or null. */
    public String getPath(String id) {
        long videoId;
        try {
            // An id that is not a number never has a file.
            videoId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
        DownloadItem item = new ItemStore(context).find(videoId);
        // Only state 4 yields a path; a download in any other state gives null.
        return item != null && item.getState() == 4 ? item.getFilePath() : null;
    }

    /** A finished download (o1) of a submitted video goes back to the presenter's onTaskUpdate. */
    public void onMessage(Message msg) {
        if (msg.what == R.id.o1 && msg.obj instanceof DownloadItem) {
            String id = String.valueOf(((DownloadItem) msg.obj).getVideoId());
            // Removed so each presenter hears about a finish once; a later finish for the same id
            // finds no presenter.
            HostPresenter presenter = submitters.remove(id);
            if (presenter != null) {
                presenter.onTaskUpdate(getTask(id), null, null);
            }
        }
    }

    @Override
    public void submit(HostPresenter presenter, Task task, String id) {
        // Marked started before any check, even when nothing is sent afterwards.
        task.setStarted(true);
        try {
            long videoId = Long.parseLong(id);
            // Only a video the store knows is requested; otherwise no presenter is kept.
            if (new VideoStore(context).findVideo(videoId) != null) {
                // A later submit for the same id replaces the presenter stored before.
                submitters.put(id, presenter);
                DownloadService.send(context, false, "ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", videoId, null);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
