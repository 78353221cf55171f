package com.prinenia;

import java.util.concurrent.Callable;

/**
 * {@code Callable} that invokes {@link CallTarget#invoke} with the stored target and argument.
 *
 */
public final class BoundCallable implements Callable {
    public final CallTarget target;
    public final String argument;

    public BoundCallable(CallTarget target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        return CallTarget.invoke(target,argument);
    }
}
