package com.prinenia;

import android.util.Log;

/**
 * Debug output of the download engine.
 */
public final class DebugLog {

    /**
     * Writes at debug priority; nothing here filters by build type.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
