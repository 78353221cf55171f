/*
 * Keeps the application context in a static field for code without a Context.
 */
package com.prinenia;

import android.content.Context;

/** The application context for static helpers. */
public final class AppContextHolder {
    public static Context context;

    /**
     * Stores the application context, not ctx itself; get returns null until init has run.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
