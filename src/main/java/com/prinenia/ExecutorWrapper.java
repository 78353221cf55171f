/*
 * Adapts a plain Executor into a listening executor service. Every task, including those sent
 * through submit, ends up in execute and runs on the wrapped executor. The adapter has no
 * lifecycle of its own: the shutdown calls throw, and the status queries always report that it is
 * running.
 */
package com.prinenia;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the submitted tasks on the given executor. It is never shut down.
 */
public final class ExecutorWrapper extends AbstractListeningExecutorService implements ListeningExecutor {
    public final Executor executor;

    /**
     * Only the first argument is kept; the second is not stored.
     */
    public ExecutorWrapper(Executor executor, Object unused) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public final <T> ListenableFuture<T> submit(Callable<T> task) {
        // The base class builds the future and hands it to execute; the result is then passed
        // through FutureUtils.wrap to get this interface's ListenableFuture type.
        return FutureUtils.wrap(super.submit(task));
    }

    @Override
    public final void shutdown() {
        // The wrapped executor owns its own lifetime, so this adapter refuses to end it.
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isShutdown() {
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        // Throws instead of waiting, because termination never happens through this adapter.
        throw new UnsupportedOperationException();
    }
}
