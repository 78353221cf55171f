package com.prinenia;

/** The namespace (a package) a set of flags belongs to. */
public final class FlagNamespace {
    public final String packageName;

    public FlagNamespace(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Same as the constructor; each call makes a new namespace.
     */
    public static FlagNamespace forPackage(String packageName) {
        return new FlagNamespace(packageName);
    }
}
