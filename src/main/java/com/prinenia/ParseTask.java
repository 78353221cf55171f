package com.prinenia;

import java.util.ArrayList;

/** The videos found for one URL: status 0 once there are any, 3 while there are none. */
public class ParseTask extends Event {
    public final String url;
    public final ArrayList<BaseTask> videos = new ArrayList<>();

    public ParseTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getStatus() {
        // The status follows the list: adding the first video turns 3 into 0.
        return videos.isEmpty() ? 3 : 0;
    }
}
