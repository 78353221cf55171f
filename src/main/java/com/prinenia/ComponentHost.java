/*
 * Wraps an Android context so components can reach it through getContext.
 */
package com.prinenia;

import android.content.Context;

/**
 * What the components run in.
 */
public class ComponentHost {
    public final Context context;

    public ComponentHost(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
