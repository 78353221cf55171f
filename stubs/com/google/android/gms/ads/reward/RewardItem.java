// Stand-in for the Google Mobile Ads SDK's reward of a rewarded video (old API).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
