package com.prinenia;

/** The outcome of a {@link ResultTask}'s load. */
public final class LoadedResult {
    /**
     * Untyped, so the reader must know what the task produced.
     */
    public final Object result;

    public LoadedResult(Object result) {
        this.result = result;
    }
}
