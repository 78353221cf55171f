package com.prinenia;

/** The measurement service-limit flags. */
public interface FeatureFlags {
    boolean serviceLimitsConfigurable();

    boolean clientLimitsConfigurable();

    boolean isSupported();
}
