/*
 * Names each new thread after the pool with a running number: pool name "io" gives "AdWorker(io)
 * #1", then "#2".
 */
package com.prinenia;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names its threads after the pool, numbered from 1. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    /**
     * Atomic, so threads created at the same time never get the same number.
     */
    public final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AdWorker(" + name + ") #" + count.getAndIncrement());
    }
}
