package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/** A {@link Chunk} holding media samples; it knows its index in the stream. */
public abstract class MediaChunk extends Chunk {

  /**
   * Position of this chunk in its stream; the next chunk's index is one more.
   */
  public final long chunkIndex;

  public MediaChunk(UpstreamSource dataSource, SourceSpec dataSpec, Format trackFormat,
      int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs,
      long endTimeUs, long chunkIndex) {
    super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData,
        startTimeUs, endTimeUs);
    this.chunkIndex = chunkIndex;
  }

  /** Returns the index of the chunk that follows this one. */
  public long getNextChunkIndex() {
    // Indices run one apart, so chunk 7 is followed by chunk 8.
    return chunkIndex + 1;
  }
}
