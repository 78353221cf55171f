package com.prinenia;

/** A value that is computed, or handed over, when it is first asked for. */
public interface LazyValue<T> {

    /**
     * Nothing in this interface promises that calls return the same cached value.
     */
    T get();
}
