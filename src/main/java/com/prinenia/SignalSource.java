package com.prinenia;

/**
 * Produces a future of a signal that later patches an ad request.
 */
public interface SignalSource<T> {

    /**
     * The signal comes as a future, so asking for it need not block.
     */
    ListenableFuture<T> getSignals();
}
