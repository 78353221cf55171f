/*
 * Immutable pair of a ConfigStore and an EventDispatcher, both set once at construction.
 */
package com.prinenia;

public final class ProvidedPair {
    public final ConfigStore configStore;
    public final EventDispatcher eventDispatcher;

    public ProvidedPair(ConfigStore configStore, EventDispatcher eventDispatcher) {
        this.configStore = configStore;
        this.eventDispatcher = eventDispatcher;
    }
}
