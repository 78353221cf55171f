/*
 * Builds cached, fixed and single-thread pools from the standard Executors factories. Each pool's
 * ThreadFactory is wrapped so every new thread gets the priority that the PoolPriority carries.
 * The class holds no state, so the one INSTANCE can be shared.
 */
package com.prinenia;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Makes pools whose threads run at the given priority. */
public final class ExecutorFactories {
    public static final ExecutorFactories INSTANCE = new ExecutorFactories();

    public static ExecutorFactories getInstance() {
        return INSTANCE;
    }

    public final ExecutorService newThreadPool(ThreadFactory factory, PoolPriority priority) {
        return Executors.newCachedThreadPool(withPriority(factory, priority));
    }

    public final ExecutorService newFixedThreadPool(int threads, ThreadFactory factory, PoolPriority priority) {
        return Executors.newFixedThreadPool(threads, withPriority(factory, priority));
    }

    public final ExecutorService newSingleThreadExecutor(ThreadFactory factory, PoolPriority priority) {
        return Executors.newSingleThreadExecutor(withPriority(factory, priority));
    }

    /**
     * The priority is applied after the given factory builds the thread, so it overrides any
     * priority that factory set. A threadPriority outside Thread.MIN_PRIORITY..MAX_PRIORITY makes
     * setPriority throw IllegalArgumentException.
     */
    public static ThreadFactory withPriority(ThreadFactory factory, PoolPriority priority) {
        return runnable -> {
            Thread thread = factory.newThread(runnable);
            thread.setPriority(priority.threadPriority);
            return thread;
        };
    }
}
