package com.prinenia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers each config key with the value set for it, or else its default.
 */
public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * ConcurrentHashMap refuses null values, so set(key, null) throws, and a key cannot be put
     * back to its default this way.
     */
    public final Map<ConfigKey<?>, Object> values = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public final <T> T get(ConfigKey<T> key) {
        Object value = values.get(key);
        // The cast is unchecked; a wrong type shows up as ClassCastException only at the caller.
        return value != null ? (T) value : key.defaultValue;
    }

    public final <T> void set(ConfigKey<T> key, T value) {
        values.put(key, value);
    }
}
