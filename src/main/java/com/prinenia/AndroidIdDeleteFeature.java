/*
 * Exposes one boolean flag as a Checker. isReady returns the flag's current value, which defaults
 * to true.
 */
package com.prinenia;

public final class AndroidIdDeleteFeature implements Checker {
    public static final FlagValue<Boolean> DELETE_FEATURE;

    @Override
    public final boolean isReady() {
        return DELETE_FEATURE.get();
    }

    static {
        // Both flags are registered on one factory bound to a single package namespace.
        FlagFactory flagFactory = new FlagFactory(FlagNamespace.forPackage("com.google.android.gms.measurement"));
        DELETE_FEATURE = flagFactory.createBoolean("measurement.androidId.delete_feature", true);
        flagFactory.createBoolean("measurement.log_androidId_enabled", false);
    }
}
