/*
 * Registers flags in one package namespace in a static block: two booleans that default to true
 * and a long that defaults to 0. The FeatureFlags methods read the boolean flags' current values
 * on each call, and isSupported always returns true.
 */
package com.prinenia;

/** Flag values for the measurement service limits. */
public final class MeasurementFlags implements FeatureFlags {
  public static final FlagValue<Boolean> SERVICE_LIMITS;
  public static final FlagValue<Boolean> CLIENT_LIMITS;

  static {
    FlagFactory factory = new FlagFactory(FlagNamespace.forPackage("com.google.android.gms.measurement"));
    SERVICE_LIMITS = factory.createBoolean("measurement.service.configurable_service_limits", true);
    CLIENT_LIMITS = factory.createBoolean("measurement.client.configurable_service_limits", true);
    factory.createLong("measurement.id.service.configurable_service_limits", 0L);
  }

  @Override
  public final boolean serviceLimitsConfigurable() {
    return SERVICE_LIMITS.get();
  }

  @Override
  public final boolean clientLimitsConfigurable() {
    return CLIENT_LIMITS.get();
  }

  @Override
  public final boolean isSupported() {
    return true;
  }
}
