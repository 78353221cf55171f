package com.prinenia;

import android.content.Context;

/**
 * The settings with the download options.
 */
public class MuseSettings extends SettingsStore {

    public MuseSettings(Context context) {
        super(context);
    }

    /** With it, five downloads run at once instead of three. */
    public boolean isMultiDownloadEnabled() {
        // Off by default while the key has never been written.
        return preferences.getBoolean("multi_download", false);
    }

    /**
     * The same switch as multi-download; there is no separate capacity setting.
     */
    public boolean isHighCapacity() {
        return isMultiDownloadEnabled();
    }
}
