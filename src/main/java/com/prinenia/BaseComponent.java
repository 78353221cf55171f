package com.prinenia;

import android.content.Context;

/**
 * A part that must be initialised before it is used.
 */
public abstract class BaseComponent {
    public final ComponentHost host;
    public boolean initialized;

    public BaseComponent(ComponentHost host) {
        this.host = host;
    }

    /** Returns whether the part did its own start-up work. */
    public abstract boolean onInitialize();

    /**
     * Sets initialized whatever onInitialize returns. If onInitialize throws, initialized stays
     * false.
     */
    public final void initialize() {
        onInitialize();
        initialized = true;
    }

    /**
     * Throws until initialize has completed once.
     */
    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public Context getContext() {
        return host.getContext();
    }
}
