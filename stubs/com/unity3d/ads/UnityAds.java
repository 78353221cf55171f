// Stand-in for the Unity Ads SDK: it records its start and listeners, no placement is ever ready, show does nothing.
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public static boolean initialized;
    public static boolean testMode;
    public static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAds.initialized = true;
        UnityAds.testMode = testMode;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }
}
