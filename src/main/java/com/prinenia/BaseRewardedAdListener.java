/*
 * Google callbacks map straight to the rewarded type, while each Unity callback picks
 * unity_rewarded or placement_rewarded_video through PlacementChecker. The base event methods log
 * fills, shows, failures and clicks through AdEventLogger, and post shown, closed, reward and
 * click messages to the handler fetched from ServiceLocator in the constructor; subclasses may
 * override any non-final one. Equality and hashing use only slotId and adUnitId, so activity,
 * placement and session listener never affect them.
 */
package com.prinenia;

import android.app.Activity;
import android.os.Message;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Bridges rewarded callbacks from Google Mobile Ads and Unity Ads into one set of ad events.
 * Messages are tagged with slotId.
 */
public abstract class BaseRewardedAdListener extends RewardedAdCallback implements AdEventListener, IUnityAdsListener {
    public int slotId;
    /**
     * Held weakly, so this listener does not keep the Activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef;
    public String adUnitId;
    public MessageHandler handler;
    /**
     * May be null; onAdShown notifies it before logging and sending the message.
     */
    public AdSessionListener sessionListener;
    public AdPlacement placement;

    public BaseRewardedAdListener(int slotId, String adUnitId) {
        // The handler is fetched once here and shared by every log call and by sendMessage.
        this.handler = (MessageHandler) ServiceLocator.getMessageHandler();
        this.slotId = slotId;
        this.adUnitId = adUnitId;
    }

    /**
     * what carries the message type and arg2 carries slotId. The handler must be a MessageHandler,
     * or the constructor's cast fails.
     */
    public void sendMessage(int what) {
        Message message = Message.obtain();
        message.arg2 = slotId;
        message.what = what;
        handler.send(message);
    }

    public int getSlotId() {
        return slotId;
    }

    @Override
    public void onAdReady(AdType event) {
        // Every log call passes the same decoded tag, the event type and adUnitId.
        AdEventLogger.logFilled(handler, StringDecoder.decode("DBE="), event, adUnitId);
    }

    @Override
    public void onAdShown(AdType event) {
        if (sessionListener != null) {
            sessionListener.onShown();
        }
        AdEventLogger.logShown(handler, StringDecoder.decode("DBE="), event, adUnitId);
        sendMessage(ViewIds.msg_ad_controller_onShowed);
    }

    @Override
    public void onAdClosed(AdType event) {
        sendMessage(ViewIds.msg_ad_controller_onClosed);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        BaseRewardedAdListener that = (BaseRewardedAdListener) other;
        // Matches hashCode, so two listeners for the same slot and unit compare equal even with
        // different activities, placements or session listeners.
        return slotId == that.slotId &&
                Objects.equals(adUnitId, that.adUnitId);
    }

    /**
     * Uses -1 as the index when no placement is set.
     */
    public void logPlacementEvent(AdType event) {
        int index = placement == null ? -1 : placement.getIndex();
        AdEventLogger.logFilledWithPlacement(handler, StringDecoder.decode("DBE="), event, adUnitId, index);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slotId, adUnitId);
    }

    @Override
    public final void onRewardedAdClosed() {
        onAdClosed(AdType.rewarded);
    }

    @Override
    public final void onRewardedAdOpened() {
        onAdShown(AdType.rewarded);
    }

    @Override
    public final void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String tag) {
        // The Unity error kind and tag are ignored; every error is reported as
        // placement_rewarded_video with the fixed code 44444.
        onAdFailed(AdType.placement_rewarded_video, 44444);
    }

    /**
     * Grants the reward only for an unskipped finish on a valid placement, then always reports the
     * close; a skipped valid placement yields only onAdClosed(unity_rewarded), a completed invalid
     * one only onAdClosed(placement_rewarded_video).
     */
    @Override
    public final void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (finishState != UnityAds.FinishState.SKIPPED && PlacementChecker.isValid(placementId)) {
            onAdRewarded(AdType.unity_rewarded);
        }
        onAdClosed(PlacementChecker.isValid(placementId) ? AdType.unity_rewarded : AdType.placement_rewarded_video);
    }

    @Override
    public final void onUnityAdsReady(String placementId) {
        onAdReady(PlacementChecker.isValid(placementId) ? AdType.unity_rewarded : AdType.placement_rewarded_video);
    }

    @Override
    public final void onUnityAdsStart(String placementId) {
        onAdShown(PlacementChecker.isValid(placementId) ? AdType.unity_rewarded : AdType.placement_rewarded_video);
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        onAdRewarded(AdType.rewarded);
    }
    @Override
    public void onAdRewarded(AdType event) {
        sendMessage(ViewIds.msg_ad_controller_onReward);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setActivity(WeakReference<Activity> activity) {
        this.activityRef = activity;
    }

    @Override
    public void onAdFailed(AdType event, int error) {
        AdEventLogger.logFailed(handler, StringDecoder.decode("DBE="), event, adUnitId, error);
    }

    @Override
    public void onAdClicked(AdType event) {
        AdEventLogger.logClicked(handler, StringDecoder.decode("DBE="), event, adUnitId);
        sendMessage(ViewIds.msg_ad_controller_onClicked);
    }
}
