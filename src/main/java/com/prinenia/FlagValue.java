package com.prinenia;

/** A named flag; with no flag service in the app it answers its default. */
public final class FlagValue<T> {
    public final FlagNamespace namespace;
    public final String name;
    public final T defaultValue;

    public FlagValue(FlagNamespace namespace, String name, T defaultValue) {
        this.namespace = namespace;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Always the default given at creation; namespace and name are not consulted.
     */
    public final T get() {
        return defaultValue;
    }
}
