package com.prinenia;

/** Hears when the duration or seekability of the media becomes known. */
public interface SourceListener {

  /**
   * The manifest is an untyped Object; each listener must know which kind to expect.
   */
  void onSourceInfoRefreshed(SourceInfo info, Object manifest);
}
