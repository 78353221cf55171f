package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The site list as it was stored, still encoded. */
    public String getSiteConfig() {
        // Null when nothing has been stored.
        return preferences.getString("site_config", null);
    }

    public void setSiteConfig(String config) {
        // apply writes in the background; a read right after already sees the new value.
        preferences.edit().putString("site_config", config).apply();
    }

    /** The config server (scheme, host and port) to use instead of the built-in one; null for none. */
    public String getConfigServer() {
        return preferences.getString("config_server", null);
    }
}
