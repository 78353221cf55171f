package com.prinenia;

/**
 * Holds a handle together with its config. Neither is checked for null.
 */
public final class ResourcePair {
    public final ResourceConfig secondary;
    public final ResourceHandle primary;

    public ResourcePair(ResourceHandle primary, ResourceConfig secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
