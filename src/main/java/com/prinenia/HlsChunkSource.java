package com.prinenia;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class HlsChunkSource {

  /**
   * Holds the result of {@link #getNextChunk}.
   */
  public static final class ChunkHolder {

    public ChunkHolder() {
      clear();
    }

    /** The chunk to be loaded next. */
    @Nullable
    public Chunk chunk;

    /**
     * Indicates whether the end of the stream has been reached.
     */
    public boolean endOfStream;

    /** The url of a playlist whose metadata should be refreshed. */
    @Nullable
    public Uri playlistUrl;

    /** Clears the holder. */
    public void clear() {
      chunk = null;
      endOfStream = false;
      playlistUrl = null;
    }
  }

  public final HlsExtractorFactory extractorFactory;
  public final HlsPlaylistTracker playlistTracker;
  public final Uri[] playlistUrls;
  public final Format[] playlistFormats;
  public final TimestampAdjusterProvider timestampAdjusterProvider;
  public final UpstreamSource mediaDataSource;
  public final UpstreamSource keyDataSource;
  public final TrackGroup trackGroup;

  @Nullable public final List<Format> muxedCaptionFormats;
  public final UriByteCache keyCache;

  @Nullable public IOException playlistError;
  @Nullable public Uri pendingPlaylistUri;
  public boolean pendingRefresh;

  public HlsTrackSelection trackSelection;
  public byte[] encryptionKeyData;

  public boolean independentSegments;
  public long liveEdgeTimeUs;

  /**
   * @param extractorFactory A factory for creating extractors to use when loading segments.
   * @param playlistTracker The {@link HlsPlaylistTracker} from which to obtain media playlists.
   * @param playlistUrls The {@link Uri}s of the media playlists that can be adapted between by this
   *     {@link HlsChunkSource}.
   * @param playlistFormats The {@link Format}s corresponding to the {@code playlistUrls}.
   * @param timestampAdjusterProvider Provides timestamp adjusters for use by the source.
   * @param muxedCaptionFormats List of muxed caption {@link Format}s, or null.
   */
  public HlsChunkSource(HlsExtractorFactory extractorFactory,
                        HlsPlaylistTracker playlistTracker,
                        Uri[] playlistUrls,
                        Format[] playlistFormats,
                        HlsDataSourceFactory dataSourceFactory,
                        @Nullable TransferObserver mediaTransferListener,
                        TimestampAdjusterProvider timestampAdjusterProvider,
                        @Nullable List<Format> muxedCaptionFormats) {
    this.extractorFactory = extractorFactory;
    this.playlistTracker = playlistTracker;
    this.playlistUrls = playlistUrls;
    this.playlistFormats = playlistFormats;
    this.timestampAdjusterProvider = timestampAdjusterProvider;
    this.muxedCaptionFormats = muxedCaptionFormats;
    keyCache = new UriByteCache(4);
    encryptionKeyData = MathUtil.EMPTY_BYTES;
    liveEdgeTimeUs = C.TIME_UNSET;

    mediaDataSource = dataSourceFactory.createDataSource(C.DATA_TYPE_MEDIA);
    if (mediaTransferListener != null) {
      mediaDataSource.addTransferListener(mediaTransferListener);
    }
    keyDataSource = dataSourceFactory.createDataSource(C.DATA_TYPE_DRM);
    trackGroup = new TrackGroup(playlistFormats);
    int[] initialTrackSelection = new int[playlistUrls.length];
    for (int i = 0; i < playlistUrls.length; i++) {
      initialTrackSelection[i] = i;
    }
    trackSelection = new AdaptiveTrackSelection(trackGroup, initialTrackSelection);
  }

  /** Returns the track group exposed by the source. */
  public TrackGroup getTrackGroup() {
    return trackGroup;
  }

  /** Returns the current track selection. */
  public HlsTrackSelection getTrackSelection() {
    return trackSelection;
  }

  /** Sets a new track selection, see {@link #getTrackSelection()}. */
  public void setTrackSelection(HlsTrackSelection trackSelection) {
    this.trackSelection = trackSelection;
  }

  /** Enables or disables chunk switching. */
  public void setAllowChunkSwitch(boolean allowChunkSwitch) {
    this.allowChunkSwitch = allowChunkSwitch;
  }

  /** Whether chunk switching is allowed. */
  public boolean allowChunkSwitch;

  /** Throws an error that prevented a playlist from loading. */
  public void maybeThrowError() {
    try {
      if (playlistError != null) {
        throw playlistError;
      } else if (pendingPlaylistUri != null && pendingRefresh) {
        playlistTracker.maybeThrowPlaylistRefreshError(pendingPlaylistUri);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Clears an error that prevents a playlist from loading. */
  public void clearPlaylistError() {
    playlistError = null;
  }

  /**
   * Returns the next chunk to load.
   *
   * <p>If a chunk is available then {@link ChunkHolder#chunk} is set. If the end of the stream has
   * been reached then {@link ChunkHolder#endOfStream} is set. If a playlist has to be refreshed
   * first then {@link ChunkHolder#playlistUrl} is set.
   *
   * @param positionUs The current playback position in microseconds.
   * @param loadPositionUs The position of the load being considered.
   * @param queue The queue of buffered {@link HlsMediaChunk}s.
   * @param allowEndOfStream Whether the end of the stream may be signalled.
   * @param out A holder to populate.
   */
  public void getNextChunk(
      long positionUs,
      long loadPositionUs,
      List<HlsMediaChunk> queue,
      boolean allowEndOfStream,
      ChunkHolder out) {
    HlsMediaChunk previous = queue.isEmpty() ? null : queue.get(queue.size() - 1);

    int oldTrackIndex = previous == null ? -1 : trackGroup.indexOf(previous.trackFormat);

    long bufferedDurationUs = loadPositionUs - positionUs;
    long timeToLiveEdgeUs = getLiveEdgeOffsetUs(positionUs);
    if (previous != null && !independentSegments) {
      // Leave the previous chunk's duration out of the buffered and live edge durations.
      long chunkDurationUs = previous.getDurationUs();
      bufferedDurationUs = Math.max(0L, bufferedDurationUs - chunkDurationUs);
      if (timeToLiveEdgeUs != C.TIME_UNSET) {
        timeToLiveEdgeUs = Math.max(0L, timeToLiveEdgeUs - chunkDurationUs);
      }
    }

    // Select the variant.
    MediaChunkIterator[] mediaChunkIterators = createMediaChunkIterators(previous, loadPositionUs);

    trackSelection.updateSelectedTrack(positionUs, bufferedDurationUs,  timeToLiveEdgeUs, queue,
        mediaChunkIterators);
    int selectedTrackIndex = trackSelection.getSelectedIndexInTrackGroup();

    boolean switchingTrack = oldTrackIndex != selectedTrackIndex;
    Uri selectedPlaylistUrl = playlistUrls[selectedTrackIndex];
    if (!playlistTracker.isSnapshotValid(selectedPlaylistUrl)) {
      out.playlistUrl = selectedPlaylistUrl;
      pendingRefresh &= selectedPlaylistUrl.equals(pendingPlaylistUri);
      pendingPlaylistUri = selectedPlaylistUrl;
      // Retry when playlist is refreshed.
      return;
    }
    HlsPlaylistSnapshot mediaPlaylist =
        playlistTracker.getPlaylistSnapshot(selectedPlaylistUrl, true);
    Preconditions.checkNotNull(mediaPlaylist);
    independentSegments = mediaPlaylist.hasIndependentSegments;

    updateLiveEdgeTimeUs(mediaPlaylist);

    long startOfPlaylistInPeriodUs =
        mediaPlaylist.startTimeUs - playlistTracker.getInitialStartTimeUs();
    long chunkMediaSequence =
        getChunkMediaSequence(
            previous, switchingTrack, mediaPlaylist, startOfPlaylistInPeriodUs, loadPositionUs);

    // The chunk is not available in the newly selected playlist, so continue on the previous
    // track instead.
    if (chunkMediaSequence < mediaPlaylist.mediaSequence && previous != null && switchingTrack) {
      selectedTrackIndex = oldTrackIndex;
      selectedPlaylistUrl = playlistUrls[selectedTrackIndex];
      mediaPlaylist = playlistTracker.getPlaylistSnapshot(selectedPlaylistUrl, true);
      Preconditions.checkNotNull(mediaPlaylist);
      startOfPlaylistInPeriodUs =
          mediaPlaylist.startTimeUs - playlistTracker.getInitialStartTimeUs();
      chunkMediaSequence = previous.getNextChunkIndex();
    }

    if (chunkMediaSequence < mediaPlaylist.mediaSequence) {
      playlistError = new PlaylistStuckException();
      return;
    }

    int chunkIndex = (int) (chunkMediaSequence - mediaPlaylist.mediaSequence);
    int availableSegmentCount = mediaPlaylist.segments.size();
    if (chunkIndex >= availableSegmentCount) {
      if (mediaPlaylist.hasEndList) {
        if (allowEndOfStream || availableSegmentCount == 0) {
          out.endOfStream = true;
          return;
        }
        chunkIndex = availableSegmentCount - 1;
      } else /* Live */ {
        // Retry when the playlist is refreshed.
        out.playlistUrl = selectedPlaylistUrl;
        pendingRefresh &= selectedPlaylistUrl.equals(pendingPlaylistUri);
        pendingPlaylistUri = selectedPlaylistUrl;
        return;
      }
    }

    pendingRefresh = false;
    pendingPlaylistUri = null;

    // Handle encryption.
    HlsPlaylistSnapshot.Segment segment = mediaPlaylist.segments.get(chunkIndex);
    Uri initSegmentKeyUri = getFullSegmentEncryptionKeyUri(mediaPlaylist, segment.initSegment);
    out.chunk = createEncryptionKeyChunk(initSegmentKeyUri, selectedTrackIndex);
    if (out.chunk != null) {
      return;
    }

    Uri mediaSegmentKeyUri = getFullSegmentEncryptionKeyUri(mediaPlaylist, segment);
    out.chunk = createEncryptionKeyChunk(mediaSegmentKeyUri, selectedTrackIndex);
    if (out.chunk != null) {
      return;
    }

    out.chunk =
        HlsMediaChunk.createInstance(
            extractorFactory,
            mediaDataSource,
            playlistFormats[selectedTrackIndex],
            startOfPlaylistInPeriodUs,
            mediaPlaylist,
            chunkIndex,
            selectedPlaylistUrl,
            muxedCaptionFormats,
            trackSelection.getSelectionReason(),
            trackSelection.getSelectionData(),
            allowChunkSwitch,
            timestampAdjusterProvider,
            previous,
            keyCache.get(mediaSegmentKeyUri),
            keyCache.get(initSegmentKeyUri));
  }

  public void onChunkLoaded(Chunk chunk) {
    if (chunk instanceof KeyChunk) {
      KeyChunk keyChunk = (KeyChunk) chunk;
      this.encryptionKeyData = keyChunk.getBuffer();
      byte[] result = keyChunk.getResult();
      Preconditions.checkNotNull(result);
      this.keyCache.put(keyChunk.dataSpec.uri, result);
    }
  }

  /**
   * Called when a chunk load encounters an error.
   *
   * @param chunk The chunk whose load encountered the error.
   * @param exclusionDurationMs The duration for which the associated track should be blacklisted.
   * @return Whether the track was blacklisted.
   */
  public boolean onChunkLoadError(Chunk chunk, long exclusionDurationMs) {
    return trackSelection.blacklist(
        trackSelection.indexOf(trackGroup.indexOf(chunk.trackFormat)), exclusionDurationMs);
  }

  /**
   * Called when a playlist load encounters an error.
   *
   * @param url The {@link Uri} of the playlist whose load encountered an error.
   * @param exclusionDurationMs The duration for which the playlist should be excluded, or
   *     C.TIME_UNSET if the playlist should not be excluded.
   * @return True if the playlist is not excluded or was blacklisted successfully.
   */
  public boolean onPlaylistError(Uri url, long exclusionDurationMs) {
    int trackGroupIndex = -1;
    for (int i = 0; i < playlistUrls.length; i++) {
      if (playlistUrls[i].equals(url)) {
        trackGroupIndex = i;
        break;
      }
    }
    if (trackGroupIndex == -1) {
      // This playlist isn't one of this source's playlists.
      return true;
    }
    int trackSelectionIndex = trackSelection.indexOf(trackGroupIndex);
    if (trackSelectionIndex == -1) {
      // This playlist isn't in the current track selection.
      return true;
    }
    pendingRefresh |= url.equals(pendingPlaylistUri);
    return exclusionDurationMs == C.TIME_UNSET
        || trackSelection.blacklist(trackSelectionIndex, exclusionDurationMs);
  }

  /** Returns an array of {@link MediaChunkIterator} for the given {@link #trackSelection}. */
  public MediaChunkIterator[] createMediaChunkIterators(
      @Nullable HlsMediaChunk previous, long loadPositionUs) {
    int oldTrackIndex = previous == null ? -1 :
            trackGroup.indexOf(previous.trackFormat);
    MediaChunkIterator[] chunkIterators = new MediaChunkIterator[trackSelection.length()];
    for (int i = 0; i < chunkIterators.length; i++) {
      int trackIndex = trackSelection.getIndexInTrackGroup(i);
      Uri playlistUrl = playlistUrls[trackIndex];
      if (!playlistTracker.isSnapshotValid(playlistUrl)) {
        chunkIterators[i] = MediaChunkIterator.EMPTY;
        continue;
      }
      HlsPlaylistSnapshot playlist = playlistTracker.getPlaylistSnapshot(playlistUrl, false);
      Preconditions.checkNotNull(playlist);
      long startOfPlaylistInPeriodUs = playlist.startTimeUs
          - playlistTracker.getInitialStartTimeUs();
      boolean switchingTrack = trackIndex != oldTrackIndex;
      long chunkMediaSequence = getChunkMediaSequence(
              previous, switchingTrack, playlist, startOfPlaylistInPeriodUs, loadPositionUs);
      if (chunkMediaSequence < playlist.mediaSequence) {
        chunkIterators[i] = MediaChunkIterator.EMPTY;
      } else {
        chunkIterators[i] = new PlaylistChunkIterator(
                playlist, startOfPlaylistInPeriodUs,
                (int) (chunkMediaSequence - playlist.mediaSequence));
      }
    }
    return chunkIterators;
  }


  /**
   * Returns the media sequence of the chunk to load given the current position and queue state.
   *
   * @param previous The previous chunk in the queue.
   * @param switchingTrack Whether we are switching playlists.
   * @param mediaPlaylist The current playlist.
   * @param startOfPlaylistInPeriodUs The start of the playlist in the period, in microseconds.
   * @param loadPositionUs The position of the load being considered.
   * @return The media sequence of the chunk to load.
   */
  public final long getChunkMediaSequence(
          @Nullable HlsMediaChunk previous, boolean switchingTrack,
          HlsPlaylistSnapshot mediaPlaylist, long startOfPlaylistInPeriodUs, long loadPositionUs) {
    if (previous == null || switchingTrack) {
      long endOfPlaylistUs = mediaPlaylist.durationUs + startOfPlaylistInPeriodUs;
      long targetPositionUs = previous == null || independentSegments
          ? loadPositionUs
          : previous.startTimeUs;
      if (!mediaPlaylist.hasEndList && targetPositionUs >= endOfPlaylistUs) {
        // If the playlist is too old to contain the chunk, we need to refresh it.
        return mediaPlaylist.mediaSequence + mediaPlaylist.segments.size();
      }
      long positionInPlaylistUs = targetPositionUs - startOfPlaylistInPeriodUs;
      return mediaPlaylist.mediaSequence + MathUtil.binarySearch(mediaPlaylist.segments,
              positionInPlaylistUs,true,
          !playlistTracker.isLive() || previous == null);
    }
    return previous.getNextChunkIndex();
  }

  public final long getLiveEdgeOffsetUs(long positionUs) {
    return liveEdgeTimeUs != C.TIME_UNSET
        ? liveEdgeTimeUs - positionUs
        : C.TIME_UNSET;
  }

  public final void updateLiveEdgeTimeUs(HlsPlaylistSnapshot mediaPlaylist) {
    liveEdgeTimeUs =
        mediaPlaylist.hasEndList
            ? C.TIME_UNSET
            : (mediaPlaylist.getEndTimeUs() - playlistTracker.getInitialStartTimeUs());
  }

  @Nullable
  public final Chunk createEncryptionKeyChunk(
          @Nullable Uri keyUri, int selectedTrackIndex) {
    if (keyUri == null) {
      return null;
    }
    byte[] keyData = keyCache.remove(keyUri);
    if (keyData != null) {
      keyCache.put(keyUri, keyData);
      return null;
    }
    SourceSpec dataSpec = new SourceSpec(keyUri, 0L, C.LENGTH_UNSET, null, 1);
    return new KeyChunk(
        keyDataSource,
        dataSpec,
        playlistFormats[selectedTrackIndex],
        trackSelection.getSelectionReason(),
        trackSelection.getSelectionData(),
        encryptionKeyData);
  }

  @Nullable
  public static Uri getFullSegmentEncryptionKeyUri(
          HlsPlaylistSnapshot playlist, @Nullable HlsPlaylistSnapshot.Segment segment) {
    if (segment == null || segment.fullSegmentEncryptionKeyUri == null) {
      return null;
    }
    return UriBuilder.resolve(playlist.baseUri, segment.fullSegmentEncryptionKeyUri);
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class KeyChunk extends ByteArrayLoadable {

    public byte[] result;

    public KeyChunk(
        UpstreamSource dataSource,
        SourceSpec dataSpec,
        Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        byte[] scratchSpace) {
      super(dataSource, dataSpec, C.DATA_TYPE_DRM, trackFormat, trackSelectionReason,
          trackSelectionData, scratchSpace);
    }

    @Override
    public void consume(byte[] data, int limit) {
      this.result = Arrays.copyOf(data, limit);
    }

    @Nullable
    public byte[] getResult() {
      return result;
    }
  }

  public static final class AdaptiveTrackSelection
      extends BaseHlsTrackSelection {

    public int selectedIndex;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks) {
      super(group, tracks);
      selectedIndex = indexOf(group.getFormat(0));
    }

    @Override
    public void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends MediaChunk> queue,
            MediaChunkIterator[] mediaChunkIterators) {
      long nowMs = SystemClock.elapsedRealtime();
      if (!isBlacklisted(selectedIndex, nowMs)) {
        return;
      }
      // The selected track is blacklisted; pick the highest index that is not.
      for (int i = length - 1; i >= 0; i--) {
        if (!isBlacklisted(i, nowMs)) {
          selectedIndex = i;
          return;
        }
      }
      throw new IllegalStateException();
    }

    @Override
    public int getSelectionReason() {
      return 0;
    }

    @Override
    @Nullable
    public Object getSelectionData() {
      return null;
    }

    @Override
    public int getSelectedIndex() {
      return selectedIndex;
    }
  }

  public static final class PlaylistChunkIterator extends BaseMediaChunkIterator {

    /**
     * Creates iterator.
     *
     * @param playlist The {@link HlsPlaylistSnapshot} to wrap.
     * @param playlistStartTimeUs The start time of the playlist in the period, in microseconds.
     * @param chunkIndex The index of the chunk that the iterator will start at.
     */
    public PlaylistChunkIterator(HlsPlaylistSnapshot playlist,
                                 long playlistStartTimeUs, int chunkIndex) {
      super(/* fromIndex= */ chunkIndex, /* toIndex= */ playlist.segments.size() - 1);
    }
  }
}
