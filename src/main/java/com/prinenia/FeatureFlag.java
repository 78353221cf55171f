/*
 * Two boolean queries for a feature: enabled and available.
 */
package com.prinenia;

public interface FeatureFlag {
    boolean isEnabled();

    boolean isAvailable();
}
