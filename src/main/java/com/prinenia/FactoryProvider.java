/*
 * Singleton provider whose get returns a new ProvidedFactory on every call.
 */
package com.prinenia;

public final class FactoryProvider implements Provider {
  public static FactoryProvider getInstance() {
    return FactoryProviderHolder.instance();
  }

  @Override
  public final Object get() {
    return new ProvidedFactory();
  }
}
