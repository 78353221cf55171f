package com.prinenia;

/**
 * Value source that produces values.
 */
public interface ValueFactory<T> extends Provider2<T> {
}
