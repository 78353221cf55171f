package com.prinenia;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Unity Ads placements: the ones the ad config names, their readiness and their show.
 */
public final class PlacementChecker {
    public static final Set<String> placements = new HashSet<>();

    public static void register(String placementId) {
        placements.add(placementId);
    }

    /** Whether the placement is one that the ad config names. */
    public static boolean isValid(String placementId) {
        return placements.contains(placementId);
    }

    public static boolean isAdReady(Object target, AdType type, String placementId) {
        // target and type are ignored; readiness comes from Unity Ads alone.
        return UnityAds.isReady(placementId);
    }

    public static void showAd(Object target, AdType type, String placementId, WeakReference<Activity> activityRef,
                              AdSlotListener callback) {
        // Nothing happens when the activity is gone or the placement is not ready; the callback is
        // never called.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId);
        }
    }
}
