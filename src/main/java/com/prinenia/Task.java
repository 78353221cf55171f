package com.prinenia;

/** A video of a stored site as a local download: status 0 once its file is there, 3 while it is not. */
public class Task extends Event {
    public final String id;
    /**
     * Set by TaskManager.submit, even when no download request is sent.
     */
    public boolean started;
    public String path;

    public Task(String id) {
        // Status 3 is the one the class note gives for a video whose file is not there yet.
        super(3);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    /** A finished task plays when it has a file. */
    public boolean isPlayable() {
        return getStatus() == 0 && path != null;
    }
}
