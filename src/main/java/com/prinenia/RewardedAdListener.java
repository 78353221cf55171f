/*
 * Declares callbacks for a rewarded ad opening, its video starting and completing, closing,
 * leaving the app, and the reward.
 */
package com.prinenia;

public interface RewardedAdListener {

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();

    void onRewarded(RewardData reward, String type, String data);
}
