package com.prinenia;

public final class ConfigFactory implements Provider {
  public final Provider2<String> stringProvider;

  public final Provider2<AdAdapter> adAdapterProvider;

  public final Provider2<AdInfoProvider> infoProvider;

  public ConfigFactory(final Provider2<String> stringProvider, final Provider2<AdAdapter> adAdapterProvider,
      final Provider2<AdInfoProvider> infoProvider) {
    this.stringProvider = stringProvider;
    this.adAdapterProvider = adAdapterProvider;
    this.infoProvider = infoProvider;
  }

  public static ConfigFactory create(Provider2<String> stringProvider,
      Provider2<AdAdapter> adAdapterProvider, Provider2<AdInfoProvider> infoProvider) {
    return new ConfigFactory(stringProvider, adAdapterProvider, infoProvider);
  }

  @Override
  public final Object get() {
    return new MediationAdWrapper(stringProvider.get(), adAdapterProvider.get(), infoProvider.get());
  }
}
