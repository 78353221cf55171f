/*
 * Sets an activity window's status bar colour, or does nothing when the activity is null.
 */
package com.prinenia;

import android.app.Activity;

public final class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
