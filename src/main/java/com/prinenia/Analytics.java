/*
 * Sends an event to the tracker that the application object supplies; logEvent just forwards to
 * track.
 */
package com.prinenia;

import android.content.Context;

/** Analytics events, through the app's one tracker. */
public final class Analytics {

    /**
     * Casts the application context to BrowserContract, so this throws ClassCastException when the
     * application is of another type.
     */
    public static void track(Context context, String category, String action, String label) {
        ((BrowserContract) context.getApplicationContext()).getAnalyticsTracker().trackEvent(category, action, label);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        track(context, category, action, label);
    }
}
