package com.prinenia;

import androidx.annotation.Nullable;

import java.util.List;

/** An HLS media playlist: its segments and where they sit in time. */
public final class MediaPlaylist2 {

  /** One segment of the playlist. Compares to a time relative to the playlist start. */
  public static final class Segment2 implements Comparable<Long> {

    public final String url;
    /** The initialization segment, or null. */
    @Nullable public final Segment2 initSegment;
    public final long durationUs;
    public final long relativeStartTimeUs;
    /** The URI of the AES key of the whole segment (#EXT-X-KEY), or null when not encrypted. */
    @Nullable public final String fullSegmentEncryptionKeyUri;

    public Segment2(String url, @Nullable Segment2 initSegment, long durationUs,
        long relativeStartTimeUs, @Nullable String fullSegmentEncryptionKeyUri) {
      this.url = url;
      this.initSegment = initSegment;
      this.durationUs = durationUs;
      this.relativeStartTimeUs = relativeStartTimeUs;
      this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
    }

    @Override
    public int compareTo(Long startTimeUs) {
      return Long.compare(relativeStartTimeUs, startTimeUs);
    }
  }

  public final String baseUri;
  public final long startTimeUs;
  public final long mediaSequence;
  /** #EXT-X-INDEPENDENT-SEGMENTS: each segment can be decoded without the previous one. */
  public final boolean hasEndTag;
  /** #EXT-X-ENDLIST: no segments will be added. */
  public final boolean hasEndList;
  public final List<Segment2> segments;
  public final long durationUs;

  public MediaPlaylist2(String baseUri, long startTimeUs, long mediaSequence, boolean hasEndTag,
      boolean hasEndList, List<Segment2> segments) {
    this.baseUri = baseUri;
    this.startTimeUs = startTimeUs;
    this.mediaSequence = mediaSequence;
    this.hasEndTag = hasEndTag;
    this.hasEndList = hasEndList;
    this.segments = segments;
    Segment2 last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
    this.durationUs = last == null ? 0 : last.relativeStartTimeUs + last.durationUs;
  }

  public long getEndTimeUs() {
    return startTimeUs + durationUs;
  }
}
