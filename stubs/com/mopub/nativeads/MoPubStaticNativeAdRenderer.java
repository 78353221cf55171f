// Stand-in for the MoPub SDK's static native ad renderer.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    public final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
