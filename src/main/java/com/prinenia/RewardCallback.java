/*
 * Holds one reward with its type and data, and for each listener it is injected into, it calls
 * onRewarded with those same three values.
 */
package com.prinenia;

/** Hands one reward to each rewarded ad listener. */
public final class RewardCallback implements Injector<RewardedAdListener> {
    public final RewardData reward;
    public final String type;
    public final String data;

    public RewardCallback(RewardData reward, String type, String data) {
        this.reward = reward;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void inject(RewardedAdListener listener) {
        listener.onRewarded(reward, type, data);
    }
}
