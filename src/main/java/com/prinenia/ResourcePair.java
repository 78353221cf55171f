/*
 * Holds a ResourceHandle and a ResourceConfig in final fields; the constructor takes the handle
 * first.
 */
package com.prinenia;

public final class ResourcePair {
    public final ResourceConfig config;
    public final ResourceHandle handle;

    public ResourcePair(ResourceHandle handle, ResourceConfig config) {
        this.handle = handle;
        this.config = config;
    }
}
