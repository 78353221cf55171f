package com.prinenia;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The view of a native ad: a frame that holds the ad (its tag) for the page to place. The
 * template names are hidden, so every template is the plain frame.
 */
public final class NativeAdViewFactory {

    /**
     * testMode and template are ignored; every ad gets the same plain frame.
     */
    public static View createView(Context context, UnifiedNativeAd nativeAd, boolean testMode, String template) {
        return frame(context, nativeAd);
    }

    public static View create(Context context, NativeAd nativeAd, boolean compact, String layoutName) {
        return frame(context, nativeAd);
    }

    /**
     * The ad is stored in the frame's tag, so the page must read it back with getTag.
     */
    public static View frame(Context context, Object nativeAd) {
        FrameLayout frame = new FrameLayout(context);
        frame.setTag(nativeAd);
        return frame;
    }
}
