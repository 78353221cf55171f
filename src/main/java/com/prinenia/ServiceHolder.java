package com.prinenia;

/**
 * Holds a shared {@link ServiceStub} instance.
 */
public final class ServiceHolder {

  public static ServiceStub serviceInstance;
}
