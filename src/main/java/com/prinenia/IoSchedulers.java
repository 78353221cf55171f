package com.prinenia;

/** The scheduler for I/O work: the loader pool. */
public final class IoSchedulers {
    /**
     * One shared instance: get always returns this same scheduler.
     */
    public static final TaskScheduler IO = new TaskScheduler(ThreadPools.loaderExecutor);

    public static TaskScheduler get() {
        return IO;
    }
}
