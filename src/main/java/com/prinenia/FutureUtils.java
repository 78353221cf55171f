/*
 * Calls Guava's Futures helpers and passes each result through wrap, so every helper hands back
 * this package's ListenableFuture type. Wrap returns a future that already has that type as it is,
 * and otherwise puts it in a forwarding wrapper. Callers can then chain transforms, fallbacks and
 * timeouts while working with one future type.
 */
package com.prinenia;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers over {@link ListenableFuture}, done by Guava's {@link Futures}.
 */
public final class FutureUtils {

    /**
     * No instances; the class holds only static helpers.
     */
    private FutureUtils() {
    }

    /** Falls back to the future the function makes when the input fails with the given type. */
    public static <V, X extends Throwable> ListenableFuture<V> catching(
            ListenableFuture<? extends V> input, Class<X> type,
            AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        return wrap(Futures.catchingAsync(input, type, fallback, executor));
    }

    public static <I, O> ListenableFuture<O> transform(
            ListenableFuture<I> input, ValueFunction<? super I, ? extends O> function, Executor executor) {
        // The function runs on the executor once the input succeeds; if the input fails, that
        // failure passes to the result unchanged.
        return wrap(Futures.transform(input, function, executor));
    }

    public static <I, O> ListenableFuture<O> transformAsync(
            ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, Executor executor) {
        // Unlike transform, the function returns a future, and the result completes when that
        // future completes.
        return wrap(Futures.transformAsync(input, function, executor));
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return wrap(Futures.immediateFuture(value));
    }

    /**
     * Same as immediateFuture under another name.
     */
    public static <V> ListenableFuture<V> completed(V value) {
        return immediateFuture(value);
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable failure) {
        // The explicit type argument sets V, which Guava cannot infer from the failure alone.
        return wrap(Futures.<V>immediateFailedFuture(failure));
    }

    public static <V> ListenableFuture<V> withTimeout(
            ListenableFuture<V> input, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        // The result fails with a TimeoutException if the input is not done in time, and Guava
        // then cancels the input.
        return wrap(Futures.withTimeout(input, time, unit, scheduler));
    }

    public static <V> void addCallback(
            ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        // Nothing is wrapped here because nothing is returned; the callback runs on the executor
        // once the future completes.
        Futures.addCallback(future, callback, executor);
    }

    static <V> ListenableFuture<V> wrap(com.google.common.util.concurrent.ListenableFuture<V> future) {
        // A future that already has this package's type is returned as it is, so wrappers never
        // stack.
        if (future instanceof ListenableFuture) {
            return (ListenableFuture<V>) future;
        }
        return new Wrapped<>(future);
    }

    /**
     * Forwards every call to the Guava future it holds while carrying this package's interface.
     */
    private static final class Wrapped<V>
            extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V>
            implements ListenableFuture<V> {

        Wrapped(com.google.common.util.concurrent.ListenableFuture<V> delegate) {
            super(delegate);
        }
    }
}
