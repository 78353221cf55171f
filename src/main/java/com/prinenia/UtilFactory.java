/*
 * Provider that yields the util object held by an AdModuleHolder. get fetches the holder from the
 * injected provider and returns its util field, failing instead of returning null.
 */
package com.prinenia;

import com.google.android.gms.ads.internal.util.zzf;

public final class UtilFactory implements Provider {
  public final AdModule module;

  public final TypedProvider<AdModuleHolder> provider;

  public UtilFactory(final AdModule module, final TypedProvider<AdModuleHolder> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static UtilFactory create(AdModule module,
      TypedProvider<AdModuleHolder> provider) {
    return new UtilFactory(module, provider);
  }

  public static zzf provideUtil(AdModule adModule, AdModuleHolder adModuleHolder) {
    zzf util = adModuleHolder.util;
    // A null util fails here with this message rather than reaching callers.
    Preconditions.checkNotNull(util, "Cannot return null from a non-@Nullable @Provides method");
    return util;
  }

  @Override
  public final Object get() {
    return provideUtil(module, provider.get());
  }
}
