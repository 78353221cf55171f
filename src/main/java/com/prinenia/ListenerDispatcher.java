package com.prinenia;

import java.util.Set;

/**
 * Set of listeners, each paired with the executor its callbacks run on.
 */
public class ListenerDispatcher<T> {

    private final Set<ValueExecutorPair<T>> listeners;

    public ListenerDispatcher(Set<ValueExecutorPair<T>> listeners) {
        this.listeners = listeners;
    }

    public final void dispatch(Injector<T> callback) {
        for (ValueExecutorPair<T> pair : listeners) {
            T listener = pair.value;
            // Each listener gets its own task on its own executor, so no order across executors is
            // kept.
            pair.executor.execute(() -> callback.inject(listener));
        }
    }
}
