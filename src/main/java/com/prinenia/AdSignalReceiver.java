package com.prinenia;

import java.util.HashSet;

/** Receives the quality records handed out by an {@link AdModuleResult}. */
public interface AdSignalReceiver {

    /**
     * Receives the whole set of records in a single call.
     */
    void setListeners(HashSet<AdSignalListener> listeners);
}
