/*
 * Declares the ad code's config keys with their defaults; ConfigManager returns these defaults
 * until a value is set for a key.
 */
package com.prinenia;

/** The config keys the ad code reads. */
public final class ConfigKeys {
    /**
     * ConfigKey does not override equals, so ConfigManager's map tells keys apart by identity and
     * each constant is its own key, even where defaults match.
     */
    public static final ConfigKey<Boolean> QUALITY_SIGNALS_EARLY = new ConfigKey<>(false);
    public static final ConfigKey<Boolean> QUALITY_SIGNALS_SYNCHRONIZED = new ConfigKey<>(false);
    public static final ConfigKey<Boolean> FETCH_TIMEOUT_ENABLED = new ConfigKey<>(true);
    public static final ConfigKey<Integer> FETCH_TIMEOUT_SECONDS = new ConfigKey<>(60);
    public static final ConfigKey<Boolean> USE_ACTIVE_VIEW_EXECUTOR = new ConfigKey<>(true);
    public static final ConfigKey<Boolean> USE_DEFAULT_EXECUTOR = new ConfigKey<>(true);
    public static final ConfigKey<Boolean> VIDEO_EVENTS_ENABLED = new ConfigKey<>(true);
}
