package com.prinenia;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Hands out the videos of a parse result. A video that a page's script handed over carries its
 * video-info JSON as detail; bind turns it into the video record that JSON describes, or drops it
 * when that gives no URL.
 */
public class TaskParser {

    /**
     * Only a ParseTask yields videos; any other event gives an empty list. The list is new, so
     * changing it leaves the event's own list as it was.
     */
    public ArrayList<BaseTask> parse(Event event) {
        ArrayList<BaseTask> list = new ArrayList<>();
        if (event instanceof ParseTask) {
            list.addAll(((ParseTask) event).videos);
        }
        return list;
    }

    public void bind(ParseTask parseTask, ArrayList<BaseTask> items) {
        for (int i = 0; i < items.size(); i++) {
            BaseTask item = items.get(i);
            // Only items with detail but no URL are rebuilt; every other item passes through as it
            // is.
            if (!TextUtils.isEmpty(item.getDetail()) && TextUtils.isEmpty(item.getUrl())) {
                VideoInfoParser parser = new VideoInfoParser();
                parser.parse(item.getDetail().getBytes(StandardCharsets.UTF_8));
                VideoItem video = parser.getItem();
                if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                    video.setName(item.getName());
                    video.setTitle(item.getName());
                    items.set(i, video);
                } else {
                    // Without a URL there is nothing to download: the video is not kept.
                    items.remove(i--);
                }
            }
        }
        // Adds only what the parse task does not already hold (by equals), so binding the same
        // items twice adds nothing twice.
        for (BaseTask item : items) {
            if (!parseTask.videos.contains(item)) {
                parseTask.videos.add(item);
            }
        }
    }
}
