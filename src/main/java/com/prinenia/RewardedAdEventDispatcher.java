/*
 * Turns rewarded ad events into calls on registered listeners. Each notify method hands the
 * matching RewardedAdListener method to the inherited dispatch, while dispatchEvent wraps the
 * reward, type and data in a RewardCallback instead. The set of listener and executor pairs goes
 * straight to the superclass.
 */
package com.prinenia;

import java.util.Set;

public final class RewardedAdEventDispatcher extends ListenerDispatcher<RewardedAdListener> {
  public RewardedAdEventDispatcher(Set<ValueExecutorPair<RewardedAdListener>> listeners) {
    super(listeners);
  }

  public final void notifyAdClosed() {
    dispatch(RewardedAdListener::onAdClosed);
  }

  public final void notifyAdLeftApplication() {
    dispatch(RewardedAdListener::onAdLeftApplication);
  }

  public final void notifyAdOpened() {
    dispatch(RewardedAdListener::onAdOpened);
  }

  public final void notifyRewardedVideoCompleted() {
    dispatch(RewardedAdListener::onRewardedVideoCompleted);
  }

  public final void notifyRewardedVideoStarted() {
    dispatch(RewardedAdListener::onRewardedVideoStarted);
  }

  public final void dispatchEvent(RewardData reward, String type, String data) {
    dispatch(new RewardCallback(reward, type, data));
  }
}
