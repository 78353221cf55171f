package com.prinenia;

import android.app.Activity;

/** Counts a click of a screen's control. */
public final class ClickTracker {

    public static void track(Activity activity, String label) {
        // Recorded with category "fun", action "click" and the caller's label.
        Analytics.track(activity, "fun", "click", label);
    }
}
