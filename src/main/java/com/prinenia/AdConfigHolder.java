package com.prinenia;

/**
 * Holds the ad config read from the saved config text, and reads it again when the text changes.
 */
public class AdConfigHolder {
    public final AdConfigPrefs prefs;
    public String text;
    public AdConfig config;

    public AdConfigHolder(AdConfigPrefs prefs) {
        this.prefs = prefs;
    }

    public AdConfig getConfig() {
        String current = prefs.getConfig();
        // Parses again only when the saved text differs from the last text read; the first call
        // always parses.
        if (config == null || !current.equals(text)) {
            text = current;
            config = AdConfig.parse(current);
        }
        return config;
    }
}
