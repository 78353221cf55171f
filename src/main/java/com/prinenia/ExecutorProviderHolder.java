package com.prinenia;

/** Holds the one {@link ExecutorProvider}. */
public final class ExecutorProviderHolder {
    /**
     * Made when the class loads; every caller shares this provider.
     */
    public static final ExecutorProvider INSTANCE = new ExecutorProvider();

    public static ExecutorProvider instance() {
        return INSTANCE;
    }
}
