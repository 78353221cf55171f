package com.prinenia;

import android.content.Context;

/**
 * Shows a loaded banner the way a native ad is shown: through the page that owns its slot.
 */
public final class BannerHelper {

    /**
     * Follows the same path as an interstitial.
     */
    public static void show(Context context, AdPlacement placement) {
        InterstitialHelper.show(context, placement);
    }

    /**
     * Same as show.
     */
    public static void display(Context context, AdPlacement placement) {
        show(context, placement);
    }
}
