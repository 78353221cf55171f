package com.prinenia;

/**
 * A future that runs listeners when it completes; Guava's, under the name these files use.
 */
public interface ListenableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
