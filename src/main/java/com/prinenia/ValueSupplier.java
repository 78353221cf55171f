/*
 * Generic interface for anything that returns a value of type V on demand.
 */
package com.prinenia;

public interface ValueSupplier<V> {
    V get();
}
