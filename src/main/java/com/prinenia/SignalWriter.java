package com.prinenia;

/**
 * Writes a signal into an ad request (a JSON object or a Bundle).
 */
public interface SignalWriter<T> {

    /**
     * Changes the request in place; nothing is returned.
     */
    void write(T request);
}
