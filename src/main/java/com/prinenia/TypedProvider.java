package com.prinenia;

/**
 * Typed provider. Unlike the Provider implementations here, get() returns T instead of Object.
 */
public interface TypedProvider<T> {

  /**
   * Provides an instance of {@code T}.
   */
  T get();
}
