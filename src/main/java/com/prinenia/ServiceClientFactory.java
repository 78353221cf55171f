/*
 * Builds a new ServiceClient on each get call. It asks the executor provider first and then the
 * Context provider for their current values, and passes both to the constructor.
 */
package com.prinenia;

import android.content.Context;

public final class ServiceClientFactory implements Provider {
  public final TypedProvider<ListeningExecutor> configProvider;

  public final TypedProvider<Context> contextProvider;

  public ServiceClientFactory(
      TypedProvider<ListeningExecutor> configProvider, TypedProvider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new ServiceClient(configProvider.get(), contextProvider.get());
  }
}
