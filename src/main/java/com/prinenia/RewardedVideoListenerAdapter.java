/*
 * Forwards each rewarded-video callback received through RewardListenerBinder to a Google Mobile
 * Ads RewardedVideoAdListener, wrapping reward data in a RewardItemAdapter. When no listener is
 * set, events are dropped. The listener can be swapped at any time with setListener.
 */
package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoListenerAdapter extends RewardListenerBinder {
    @Nullable
    public RewardedVideoAdListener listener;

    public RewardedVideoListenerAdapter(@Nullable RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRewarded(RewardData rewardItem) {
        // The field is read once into a local, so a setListener(null) between the null check and
        // the call cannot cause a NullPointerException; the other callbacks follow the same
        // pattern.
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewarded(new RewardItemAdapter(rewardItem));
        }
    }

    @Nullable
    public final RewardedVideoAdListener getListener() {
        return listener;
    }

    /**
     * Replacing the listener redirects every later callback; passing null silences them.
     */
    public final void setListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoAdLeftApplication();
        }
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    @Override
    public final void onRewardedVideoStarted() {
        RewardedVideoAdListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoStarted();
        }
    }
}
