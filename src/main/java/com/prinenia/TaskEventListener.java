package com.prinenia;

/** Told when a task starts and when it finishes. */
public interface TaskEventListener {

    /**
     * Neither call carries a result or an error.
     */
    void onStarted();

    void onFinished();
}
