/*
 * Immutable record of one media track's ids, timing, format and per-sample tables. The constructor
 * stores the arrays as passed, without copying, so sampleEntries, sampleSizes and sampleOffsets
 * stay shared with the caller. The final fields fix only the array references, not the array
 * contents.
 */
package com.prinenia;

import com.google.android.gms.internal.ads.zzhp;

public final class TrackInfo {
  public final int trackId;
  public final int trackType;
  public final long durationUs;
  public final long timeScale;
  public final long startTimeUs;
  public final zzhp format;
  public final int channelCount;
  public final SampleEntry[] sampleEntries;
  public final int entryCount;
  public final long[] sampleSizes;
  public final long[] sampleOffsets;

  public TrackInfo(int trackId, int trackType, long durationUs, long timeScale, long startTimeUs,
      zzhp format, int channelCount, SampleEntry[] sampleEntries, int entryCount,
      long[] sampleSizes, long[] sampleOffsets) {
    this.trackId = trackId;
    this.trackType = trackType;
    this.durationUs = durationUs;
    this.timeScale = timeScale;
    this.startTimeUs = startTimeUs;
    this.format = format;
    this.channelCount = channelCount;
    this.sampleEntries = sampleEntries;
    this.entryCount = entryCount;
    this.sampleSizes = sampleSizes;
    this.sampleOffsets = sampleOffsets;
  }
}
