package com.prinenia;

/** Target of a {@link BoundCallable}: runs one call with a string argument. */
public abstract class CallTarget {

    /**
     * A null target throws NullPointerException.
     */
    public static Object invoke(CallTarget target, String argument) {
        return target.call(argument);
    }

    protected abstract Object call(String argument);
}
