package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/** A piece of media that a source loads from one {@link SourceSpec}. */
public abstract class Chunk {

  public final UpstreamSource dataSource;
  public final SourceSpec dataSpec;
  /** The chunk type: 1 for media, 3 for an encryption key. */
  public final int type;
  public final Format trackFormat;
  public final int trackSelectionReason;
  @Nullable public final Object trackSelectionData;
  public final long startTimeUs;
  public final long endTimeUs;

  public Chunk(UpstreamSource dataSource, SourceSpec dataSpec, int type, Format trackFormat,
      int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    this.type = type;
    this.trackFormat = trackFormat;
    this.trackSelectionReason = trackSelectionReason;
    this.trackSelectionData = trackSelectionData;
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
  }

  /**
   * For example a start of 2,000,000 and an end of 6,000,000 give 4,000,000 µs, that is 4 s. An
   * end before the start gives a negative duration.
   */
  public final long getDurationUs() {
    return endTimeUs - startTimeUs;
  }
}
