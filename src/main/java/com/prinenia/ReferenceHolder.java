package com.prinenia;

/** A holder of a {@link ReferenceItem} that is acquired and released. */
public interface ReferenceHolder<T extends ReferenceItem> {

    /**
     * Pair each acquire with a release once the item is no longer used.
     */
    void acquire();

    void release();
}
