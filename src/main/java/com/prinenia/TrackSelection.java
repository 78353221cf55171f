package com.prinenia;

/** A selection of tracks of one {@link TrackGroup}. */
public interface TrackSelection {

  /**
   * The group that getIndexInTrackGroup indexes into.
   */
  TrackGroup getTrackGroup();

  /** Returns the number of selected tracks. */
  int length();

  /** Returns the index in the group of the selected track at the given index. */
  int getIndexInTrackGroup(int index);
}
