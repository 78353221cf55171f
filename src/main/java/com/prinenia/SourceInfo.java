package com.prinenia;

/** The duration and seekability of a media of one period. */
public final class SourceInfo {

  public final long durationUs;
  public final boolean isSeekable;

  /**
   * Both values are stored as given, with no check on the duration.
   */
  public SourceInfo(long durationUs, boolean isSeekable) {
    this.durationUs = durationUs;
    this.isSeekable = isSeekable;
  }
}
