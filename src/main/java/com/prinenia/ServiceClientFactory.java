package com.prinenia;

import android.content.Context;

public final class ServiceClientFactory implements Provider {
  public final Provider2<NetworkConfig> configProvider;

  public final Provider2<Context> contextProvider;

  public ServiceClientFactory(
      Provider2<NetworkConfig> configProvider, Provider2<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Builds a new ServiceClient on every call from fresh provider values. Nothing is cached here.
    return new ServiceClient(configProvider.get(), contextProvider.get());
  }
}
