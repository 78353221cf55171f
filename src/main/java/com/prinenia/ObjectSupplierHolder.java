package com.prinenia;

/** Holds the one {@link ObjectSupplier}. */
public final class ObjectSupplierHolder {
    /**
     * Made once when the class loads, so every caller gets the same supplier.
     */
    public static final ObjectSupplier INSTANCE = new ObjectSupplier();

    public static ObjectSupplier getInstance() {
        return INSTANCE;
    }
}
