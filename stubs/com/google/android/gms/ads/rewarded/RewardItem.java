// Stand-in for the Google Mobile Ads SDK's reward of a rewarded ad (none is ever granted here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
