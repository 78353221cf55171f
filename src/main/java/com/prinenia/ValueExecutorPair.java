package com.prinenia;

import java.util.concurrent.Executor;

/**
 * Helper class for passing a value and its {@link Executor} around.
 *
 */
public final class ValueExecutorPair<T> {

    public static <T> ValueExecutorPair<T> create(T value, Executor executor) {
        return new ValueExecutorPair<>(value, executor);
    }

    public T value;
    public Executor executor;

    public ValueExecutorPair(T value, Executor executor) {
        this.value = value;
        this.executor = executor;
    }
}
