// Stand-in for the Google Mobile Ads SDK's rewarded load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
