// Stand-in for the MoPub SDK's video native ad renderer.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
    public final MediaViewBinder viewBinder;

    public MoPubVideoNativeAdRenderer(MediaViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
