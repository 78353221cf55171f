package com.prinenia;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class InlineExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        // The task runs before execute returns, and its exceptions reach the caller.
        command.run();
    }
}
