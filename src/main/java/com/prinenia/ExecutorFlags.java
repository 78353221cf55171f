package com.prinenia;

/** Whether the pools come from the host's executor factories. */
public final class ExecutorFlags {

    /** An app is no host package: it makes its own pools. */
    public static boolean isEnabled() {
        // Always false, so callers that check it always build their own pools.
        return false;
    }
}
