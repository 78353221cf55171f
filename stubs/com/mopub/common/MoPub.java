// Stand-in for the MoPub SDK's start: it only records that it was started and says so to its listener.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static boolean initialized;

    public static boolean isSdkInitialized() {
        return initialized;
    }

    /**
     * Marked as started at once here, unlike MoPub, whose start finishes asynchronously.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }
}
