package com.prinenia;

import android.content.Context;

public final class DensityUtils2 {

    /** Rounded like DensityUtils, with the given context's density. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
