package com.prinenia;

import java.util.concurrent.Executor;

/** Schedules tasks on the executor it was given. */
public final class TaskScheduler implements Executor {
    public final Executor executor;

    public TaskScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable task) {
        // Runs on whatever thread the wrapped executor chooses; nothing is queued here.
        executor.execute(task);
    }
}
