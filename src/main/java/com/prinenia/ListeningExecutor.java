package com.prinenia;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;

/**
 * An executor service whose submitted tasks come back as {@link ListenableFuture}s.
 */
public interface ListeningExecutor extends ListeningExecutorService {

    /**
     * Narrows Guava's return type to this package's ListenableFuture.
     */
    @Override
    <T> ListenableFuture<T> submit(Callable<T> task);
}
