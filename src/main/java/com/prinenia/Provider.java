package com.prinenia;

/**
 * The name most factories here implement; the same thing as {@link ValueFactory}.
 */
public interface Provider<T> extends ValueFactory<T> {
}
