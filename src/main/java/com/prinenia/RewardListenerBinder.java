/*
 * Declares the callbacks a rewarded video ad's receiver must implement: loaded, opened, started,
 * completed, rewarded, closed, left the application, and failed to load with an error code.
 */
package com.prinenia;

/** Receiver of a rewarded video ad's events. */
public abstract class RewardListenerBinder {

    public abstract void onRewarded(RewardData reward);

    public abstract void onRewardedVideoAdClosed();

    public abstract void onRewardedVideoAdFailedToLoad(int errorCode);

    public abstract void onRewardedVideoAdLeftApplication();

    public abstract void onRewardedVideoAdLoaded();

    public abstract void onRewardedVideoAdOpened();

    public abstract void onRewardedVideoCompleted();

    public abstract void onRewardedVideoStarted();
}
