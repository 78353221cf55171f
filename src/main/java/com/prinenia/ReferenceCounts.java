package com.prinenia;

import androidx.annotation.Nullable;

/** Helpers for holders that are acquired and released. */
public final class ReferenceCounts {

  /**
   * Helper method to call {@code acquire()} on {@code newReference} if it is not {@code null}
   * before calling {@code release()} on {@code oldReference} if it is not {@code null}.
   *
   * <p>If {@code newReference} and {@code oldReference} represent the same object, this method does
   * nothing (i.e. no additional reference is acquired and previous reference is not released).
   */
  public static <T extends ReferenceItem> void transferReference(
      @Nullable ReferenceHolder<T> oldReference, @Nullable ReferenceHolder<T> newReference) {
    // The same holder, or both null, would acquire and release the same thing, so both steps are
    // skipped.
    if (oldReference == newReference) {
      return;
    }
    // Acquire runs before release, so the new holder is held before the old one can be freed.
    if (newReference != null) {
      newReference.acquire();
    }
    if (oldReference != null) {
      oldReference.release();
    }
  }
}
