/*
 * Creates typed flag values that all belong to the namespace given at construction, each with its
 * own name and default.
 */
package com.prinenia;

/** Creates the flags of one namespace. */
public final class FlagFactory {
    public final FlagNamespace namespace;

    public FlagFactory(FlagNamespace namespace) {
        this.namespace = namespace;
    }

    /**
     * The default is boxed to a Boolean, and FlagValue.get hands it back as it is.
     */
    public final FlagValue<Boolean> createBoolean(String name, boolean defaultValue) {
        return new FlagValue<>(namespace, name, defaultValue);
    }

    public final FlagValue<Long> createLong(String name, long defaultValue) {
        return new FlagValue<>(namespace, name, defaultValue);
    }
}
