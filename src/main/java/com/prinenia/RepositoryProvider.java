/*
 * An untyped Provider that passes each get call to the held AppRepository's provide method, so the
 * result can be null. The static create method just calls the constructor.
 */
package com.prinenia;

import androidx.annotation.Nullable;

/** Provides the value created by {@link AppRepository#provide()}. */
public final class RepositoryProvider implements Provider {

  public final AppRepository repository;

  public RepositoryProvider(AppRepository repository) {
    this.repository = repository;
  }

  public static RepositoryProvider create(AppRepository repository) {
    return new RepositoryProvider(repository);
  }

  @Override
  @Nullable
  public final Object get() {
    return repository.provide();
  }
}
