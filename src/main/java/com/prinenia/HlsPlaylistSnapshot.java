package com.prinenia;

import androidx.annotation.Nullable;

import java.util.List;

/** An HLS media playlist: its segments and where they sit in time. */
public final class HlsPlaylistSnapshot {

  /** One segment of the playlist. Compares to a time relative to the playlist start. */
  public static final class Segment implements Comparable<Long> {

    /**
     * May be relative; HlsMediaChunk resolves it against baseUri.
     */
    public final String url;
    /** The initialization segment, or null. */
    @Nullable public final Segment initSegment;
    public final long durationUs;
    /**
     * Offset from the playlist start, in µs. compareTo orders by it, so a start-ordered list of
     * segments can be searched for a time with Collections.binarySearch.
     */
    public final long relativeStartTimeUs;
    /** The URI of the AES key of the whole segment (#EXT-X-KEY), or null when not encrypted. */
    @Nullable public final String fullSegmentEncryptionKeyUri;

    public Segment(String url, @Nullable Segment initSegment, long durationUs,
        long relativeStartTimeUs, @Nullable String fullSegmentEncryptionKeyUri) {
      this.url = url;
      this.initSegment = initSegment;
      this.durationUs = durationUs;
      this.relativeStartTimeUs = relativeStartTimeUs;
      this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
    }

    @Override
    public int compareTo(Long startTimeUs) {
      // Negative when this segment starts before the given time, zero when it starts at it.
      return Long.compare(relativeStartTimeUs, startTimeUs);
    }
  }

  public final String baseUri;
  public final long startTimeUs;
  /**
   * The sequence number of the first segment; chunk indexes count on from it.
   */
  public final long mediaSequence;
  /** #EXT-X-INDEPENDENT-SEGMENTS: each segment can be decoded without the previous one. */
  public final boolean hasIndependentSegments;
  /** #EXT-X-ENDLIST: no segments will be added. */
  public final boolean hasEndList;
  public final List<Segment> segments;
  public final long durationUs;

  public HlsPlaylistSnapshot(String baseUri, long startTimeUs, long mediaSequence, boolean hasIndependentSegments,
      boolean hasEndList, List<Segment> segments) {
    this.baseUri = baseUri;
    this.startTimeUs = startTimeUs;
    this.mediaSequence = mediaSequence;
    this.hasIndependentSegments = hasIndependentSegments;
    this.hasEndList = hasEndList;
    this.segments = segments;
    // Takes the last segment as the one that ends latest, so segments must be in start order.
    Segment last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
    // 0 for an empty list. A last segment at 8_000_000 lasting 2_000_000 gives 10_000_000 µs.
    this.durationUs = last == null ? 0 : last.relativeStartTimeUs + last.durationUs;
  }

  public long getEndTimeUs() {
    // The absolute end: the playlist's start plus its duration.
    return startTimeUs + durationUs;
  }
}
