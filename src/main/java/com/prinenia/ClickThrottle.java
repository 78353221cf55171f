package com.prinenia;

import android.os.SystemClock;
import android.view.View;

import com.donhtirado.muse.R;

public final class ClickThrottle {

    /** True when the view let a click through less than ms ago; otherwise notes this one. */
    public static boolean isThrottled(View view, long ms) {
        // elapsedRealtime is not moved by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(R.id.no);
        // The first click on a view always passes. A throttled click does not restart the time, so
        // the gap counts from the last click let through.
        if (last instanceof Long && now - (Long) last < ms) {
            return true;
        }
        view.setTag(R.id.no, now);
        return false;
    }
}
