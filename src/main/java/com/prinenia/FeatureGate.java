package com.prinenia;

import android.content.Context;

/** Feature switches by id, kept in the app's preferences; all off until set. */
public final class FeatureGate {

    public static boolean isEnabled(int key) {
        Context context = ServiceLocator.getApplication();
        // The key is the id as decimal text. A key never written reads as false, so unset features
        // stay off.
        return context.getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean(String.valueOf(key), false);
    }

}
