/*
 * Declares an abstract signal source whose subclasses supply a builder for a request and its
 * params, the pending signals future, and a worker.
 */
package com.prinenia;

public abstract class AbstractSignalProvider implements SignalSource<SignalsData>
{
    public abstract SignalsBuilder createBuilder(SignalsRequest request, SignalsParams params);

    @Override
    public abstract ListenableFuture<SignalsData> getSignals();

    public abstract SignalsWorker getWorker();
}
