package com.prinenia;

/** Holds the one {@link FactoryProvider}. */
public final class FactoryProviderHolder {
    /**
     * Created when this class loads; every caller shares this one instance.
     */
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    public static FactoryProvider instance() {
        return INSTANCE;
    }
}
