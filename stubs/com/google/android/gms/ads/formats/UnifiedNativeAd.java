// Stand-in for the Google Mobile Ads SDK's native ad (none is ever loaded here).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
