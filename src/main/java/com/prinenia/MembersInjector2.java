package com.prinenia;

/** Injects the members of an instance. */
public interface MembersInjector2<T> {

  void injectMembers(T instance);
}
