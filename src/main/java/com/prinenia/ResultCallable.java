package com.prinenia;

import java.util.concurrent.Callable;

/**
 * Loads the owner's request and wraps the outcome in a {@link LoadedResult}.
 */

public final class ResultCallable implements Callable {
    /**
     * Loads the owner's request with the owner's loader when call runs and wraps the result in a
     * LoadedResult.
     */
    public final ResultTask owner;

    @Override
    public final Object call() throws Exception {
        return new LoadedResult(this.owner.loader.load(this.owner.request));
    }

    public ResultCallable(ResultTask owner) {
        this.owner = owner;
    }
}
