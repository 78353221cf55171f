package com.prinenia;

/** The thread priority of a pool. */
public enum PoolPriority {
    STANDARD(Thread.NORM_PRIORITY),
    /**
     * Java's MIN_PRIORITY is 1, against NORM_PRIORITY 5.
     */
    LOW(Thread.MIN_PRIORITY);

    public final int threadPriority;

    PoolPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
