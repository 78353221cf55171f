package com.prinenia;

import android.content.Context;

/** The download preferences: whether a download starts without asking first. */
public final class DownloadSettings {
    public static final String FILE = "download_settings";
    public static final String KEY_CONFIRM_SKIPPED = "confirm_skipped";

    public static boolean isConfirmSkipped() {
        // False until the key is written, so by default a download asks first.
        return RequestContext.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONFIRM_SKIPPED, false);
    }
}
