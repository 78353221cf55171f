package com.prinenia;

import androidx.annotation.Nullable;

import java.util.List;

/** The tracks of a served track group that an adaptive source may switch between. */
public interface HlsTrackSelection {

  /**
   * Valid selection indexes run from 0 to length() - 1.
   */
  int length();

  /** Returns the index in the group of the track at the given index of the selection. */
  int getIndexInTrackGroup(int index);

  /** Returns the index in the selection of the track with the given index in the group, or -1. */
  int indexOf(int indexInTrackGroup);

  /**
   * An index into the selection, not into the track group.
   */
  int getSelectedIndex();

  /**
   * The same track as getSelectedIndex, but as an index into the group.
   */
  int getSelectedIndexInTrackGroup();

  int getSelectionReason();

  @Nullable
  Object getSelectionData();

  /** Updates the selected track from the playback and buffer state. */
  void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
      long availableDurationUs, List<? extends MediaChunk> queue,
      MediaChunkIterator[] mediaChunkIterators);

  /**
   * Excludes a track from selection for a time. Returns false when it would leave no track to
   * select.
   */
  boolean blacklist(int index, long blacklistDurationMs);
}
