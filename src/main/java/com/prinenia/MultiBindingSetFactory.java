/*
 * An untyped Provider that, on each get call, takes the current set of listener and executor pairs
 * from the injected TypedProvider and wraps it in a new MultiBindingSet. The static create method
 * just calls the constructor.
 */
package com.prinenia;

import java.util.Set;

public final class MultiBindingSetFactory implements Provider {

  public final TypedProvider<Set<ValueExecutorPair<ValueListener>>> setProvider;

  public MultiBindingSetFactory(TypedProvider<Set<ValueExecutorPair<ValueListener>>> setProvider) {
    this.setProvider = setProvider;
  }

  public static MultiBindingSetFactory create(
      TypedProvider<Set<ValueExecutorPair<ValueListener>>> setProvider) {
    return new MultiBindingSetFactory(setProvider);
  }

  @Override
  public final Object get() {
    return new MultiBindingSet(setProvider.get());
  }
}
