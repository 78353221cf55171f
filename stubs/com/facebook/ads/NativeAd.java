// Stand-in for the Audience Network SDK's native ad: loads answer no fill, it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public final Context context;
    public final String placementId;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        // Always no fill, unlike the SDK.
        config.postNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
