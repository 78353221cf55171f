package com.prinenia;

/** A request and the loader that loads it. */
public final class ResultTask {

    /** Loads one request. */
    public interface Loader {
        Object load(Object request) throws Exception;
    }

    /**
     * Kept as given and not checked for null; the loader is called with this request.
     */
    public final Loader loader;
    public final Object request;

    public ResultTask(Loader loader, Object request) {
        this.loader = loader;
        this.request = request;
    }
}
