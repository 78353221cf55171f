package com.prinenia;

/** Runs a presenter's task; its result comes back to the presenter's onTaskUpdate. */
public interface TaskRunner {
    /**
     * Returns nothing; the result reaches the presenter later, through its onTaskUpdate.
     */
    void submit(HostPresenter presenter, Task task, String id);
}
