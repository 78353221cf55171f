package com.prinenia;

/**
 * Turns an input into a future of the output; can be handed to Guava as it is.
 */
public interface AsyncFunction<I, O> extends com.google.common.util.concurrent.AsyncFunction<I, O> {

    /**
     * Narrows the return type to this package's ListenableFuture. That type must extend Guava's
     * for the override to compile.
     */
    @Override
    ListenableFuture<O> apply(I input) throws Exception;
}
