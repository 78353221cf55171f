package com.prinenia;

import com.google.android.gms.ads.reward.RewardItem;

/** A {@link RewardData} seen as the ad SDK's reward item. */
public final class RewardItemAdapter implements RewardItem {
    public final RewardData reward;

    public RewardItemAdapter(RewardData reward) {
        this.reward = reward;
    }

    /**
     * Both getters read the wrapped reward on each call, so later changes to it show through.
     */
    @Override
    public final String getType() {
        return reward.getType();
    }

    @Override
    public final int getAmount() {
        return reward.getAmount();
    }
}
