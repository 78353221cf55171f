/*
 * Builds a MediationAdWrapper on demand from three injected providers. Nothing is read at
 * construction; each get call asks the string, adapter and info providers for their values in that
 * order and wraps them in a new wrapper.
 */
package com.prinenia;

public final class ConfigFactory implements Provider {
  public final TypedProvider<String> stringProvider;

  public final TypedProvider<AdAdapter> adAdapterProvider;

  public final TypedProvider<AdInfoProvider> infoProvider;

  public ConfigFactory(final TypedProvider<String> stringProvider, final TypedProvider<AdAdapter> adAdapterProvider,
      final TypedProvider<AdInfoProvider> infoProvider) {
    this.stringProvider = stringProvider;
    this.adAdapterProvider = adAdapterProvider;
    this.infoProvider = infoProvider;
  }

  public static ConfigFactory create(TypedProvider<String> stringProvider,
      TypedProvider<AdAdapter> adAdapterProvider, TypedProvider<AdInfoProvider> infoProvider) {
    return new ConfigFactory(stringProvider, adAdapterProvider, infoProvider);
  }

  @Override
  public final Object get() {
    // Provider values are read only here, so each call reflects whatever the providers return at
    // that moment.
    return new MediationAdWrapper(stringProvider.get(), adAdapterProvider.get(), infoProvider.get());
  }
}
