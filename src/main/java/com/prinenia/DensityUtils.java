/*
 * Converts dp to pixels using the system display density.
 */
package com.prinenia;

import android.content.res.Resources;

public final class DensityUtils {
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 rounds to nearest: 10dp at density 1.5 gives 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
