package com.prinenia;

/** A typed config key with its default value. */
public final class ConfigKey<T> {
    public final T defaultValue;

    /**
     * ConfigKey does not override equals, so a value set in ConfigManager is found only through
     * this same instance.
     */
    public ConfigKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
