package com.prinenia;

/**
 * Predicate interface
 */
public interface Checker {
    /**
     * Returns whether the implementer is ready.
     */
    boolean isReady();

}
