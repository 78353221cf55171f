/*
 * Describes one HLS media segment as a chunk. It holds the base chunk fields, the playlist the
 * segment came from, whether the segment sets the master timestamp, the timestamp adjuster source
 * and optional keys for the segment and its init segment. createInstance builds it from a playlist
 * snapshot and a segment index. It resolves the segment URL against the playlist base and turns
 * the segment's relative times into period times.
 */
package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.List;

/** A segment of an HLS media playlist, with the keys of its encryption. */
public final class HlsMediaChunk extends MediaChunk {

  public final Uri playlistUrl;
  public final boolean isMasterTimestampSource;
  public final TimestampAdjusterProvider timestampAdjusterProvider;
  /**
   * Null when no key is passed for the media segment.
   */
  @Nullable public final byte[] mediaSegmentKey;
  @Nullable public final byte[] initSegmentKey;

  public HlsMediaChunk(UpstreamSource dataSource, SourceSpec dataSpec, Format format,
      Uri playlistUrl, int trackSelectionReason, @Nullable Object trackSelectionData,
      long startTimeUs, long endTimeUs, long chunkIndex,
      boolean isMasterTimestampSource, TimestampAdjusterProvider timestampAdjusterProvider,
      @Nullable byte[] mediaSegmentKey, @Nullable byte[] initSegmentKey) {
    super(dataSource, dataSpec, format, trackSelectionReason, trackSelectionData, startTimeUs,
        endTimeUs, chunkIndex);
    this.playlistUrl = playlistUrl;
    this.isMasterTimestampSource = isMasterTimestampSource;
    this.timestampAdjusterProvider = timestampAdjusterProvider;
    this.mediaSegmentKey = mediaSegmentKey;
    this.initSegmentKey = initSegmentKey;
  }

  /** Creates the chunk of the segment at {@code segmentIndex} in the playlist. */
  public static HlsMediaChunk createInstance(HlsExtractorFactory extractorFactory,
      UpstreamSource dataSource, Format format, long startOfPlaylistInPeriodUs,
      HlsPlaylistSnapshot playlist, int segmentIndex, Uri playlistUrl,
      @Nullable List<Format> muxedCaptionFormats, int trackSelectionReason,
      @Nullable Object trackSelectionData, boolean isMasterTimestampSource,
      TimestampAdjusterProvider timestampAdjusterProvider, @Nullable HlsMediaChunk previousChunk,
      @Nullable byte[] mediaSegmentKey, @Nullable byte[] initSegmentKey) {
    // Throws IndexOutOfBoundsException when segmentIndex is outside the snapshot's segment list.
    HlsPlaylistSnapshot.Segment segment = playlist.segments.get(segmentIndex);
    // The segment URL is resolved against the playlist's base URI, and the length is
    // C.LENGTH_UNSET, so no byte count is fixed for the read.
    SourceSpec dataSpec =
        new SourceSpec(UriBuilder.resolve(playlist.baseUri, segment.url), 0, C.LENGTH_UNSET, null, 0);
    // Example: a playlist 10,000,000 us into the period with a segment at relative 4,000,000 us
    // starts at 14,000,000 us, and a 2,000,000 us duration ends it at 16,000,000 us.
    long startTimeUs = startOfPlaylistInPeriodUs + segment.relativeStartTimeUs;
    // The chunk index is the media sequence plus the segment index, so sequence 100 and index 3
    // give 103.
    return new HlsMediaChunk(dataSource, dataSpec, format, playlistUrl, trackSelectionReason,
        trackSelectionData, startTimeUs, startTimeUs + segment.durationUs,
        playlist.mediaSequence + segmentIndex,
        isMasterTimestampSource, timestampAdjusterProvider, mediaSegmentKey, initSegmentKey);
  }
}
