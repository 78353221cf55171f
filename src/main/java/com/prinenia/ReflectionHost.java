package com.prinenia;

import android.content.Context;

/** Gives the reflection checks their context. */
public final class ReflectionHost {
    /**
     * The context the reflection checks read, fixed at construction.
     */
    public final Context context;

    public ReflectionHost(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }
}
