// Stand-in for the Unity Ads SDK: it records its start and listeners, no placement is ever ready (a listener added
// after the start is told so on the main looper), show does nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
        // Marked as started at once here; Unity Ads finishes its start asynchronously.
        UnityAds.initialized = true;
        UnityAds.testMode = testMode;
    }

    /** Adds the listener; once started, it answers no fill on the main looper, after this returns. */
    public static void addListener(final IUnityAdsListener listener) {
        listeners.add(listener);
        if (initialized) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, "No fill");
                    }
                }
            });
        }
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
        NOT_INITIALIZED, INTERNAL_ERROR
    }
}
