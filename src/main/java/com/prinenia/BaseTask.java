package com.prinenia;

/**
 * A video or task entry: a video a page offers, one of its qualities, or an HLS task. source plus
 * suffix is the key its page is parsed under.
 */
public class BaseTask extends DownloadItem {
    public String detail;
    public String status;
    public String path;
    public String sourceUrl;
    public String source;
    public String suffix;
    public int level;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Plain setter with no check of the value; state changes go through resume and the
        // inherited state instead.
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Puts a stopped task back to running (state 2). */
    public void resume() {
        setState(2);
    }

    /** A task is finished once it reached a done state (3 for tasks, 4 for items). */
    public boolean isFinished() {
        // Any other state, the running state 2 included, counts as unfinished.
        return getState() == 3 || getState() == 4;
    }
}
