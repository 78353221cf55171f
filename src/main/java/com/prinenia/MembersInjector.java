package com.prinenia;

/** Injects the members of an instance. */
public interface MembersInjector<T> {

  /**
   * Fills the members of an instance that already exists.
   */
  void injectMembers(T instance);
}
