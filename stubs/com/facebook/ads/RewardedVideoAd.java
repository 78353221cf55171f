// Stand-in for the Audience Network SDK's rewarded video: loads answer no fill, it is never loaded and show does nothing.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    public final Context context;
    public final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        // Always no fill, unlike the SDK.
        config.postNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
