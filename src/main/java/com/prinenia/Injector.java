package com.prinenia;

/** A callback that one listener of a {@link ListenerDispatcher} is handed to. */
public interface Injector<T> {

    /**
     * Called once for each listener, on the executor paired with that listener.
     */
    void inject(T listener);
}
