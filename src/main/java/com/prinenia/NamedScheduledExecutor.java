package com.prinenia;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/** A scheduled pool whose threads come from the given factory. */
public final class NamedScheduledExecutor extends ScheduledThreadPoolExecutor {

    public NamedScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        // corePoolSize sets the pool size; the factory makes and names every thread.
        super(corePoolSize, threadFactory);
    }
}
