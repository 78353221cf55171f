package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/** A {@link Chunk2} holding media samples; it knows its index in the stream. */
public abstract class MediaChunk2 extends Chunk2 {

  public final long chunkIndex;

  public MediaChunk2(UpstreamSource dataSource, SourceSpec dataSpec, Format trackFormat,
      int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs,
      long endTimeUs, long chunkIndex) {
    super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData,
        startTimeUs, endTimeUs);
    this.chunkIndex = chunkIndex;
  }

  /** Returns the index of the chunk that follows this one. */
  public long getNextChunkIndex() {
    return chunkIndex + 1;
  }
}
