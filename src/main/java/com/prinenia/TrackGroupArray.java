package com.prinenia;

/** An array of {@link TrackGroup}s. */
public final class TrackGroupArray {

  public final int length;
  public final TrackGroup[] trackGroups;

  public TrackGroupArray(TrackGroup... trackGroups) {
    // Keeps the passed array itself. The length is fixed at construction.
    this.trackGroups = trackGroups;
    this.length = trackGroups.length;
  }

  /**
   * Throws ArrayIndexOutOfBoundsException for an index outside 0 to length - 1.
   */
  public TrackGroup get(int index) {
    return trackGroups[index];
  }

  /** Returns the index of the group (by identity), or -1 if it is not in the array. */
  public int indexOf(TrackGroup group) {
    for (int i = 0; i < length; i++) {
      if (trackGroups[i] == group) {
        return i;
      }
    }
    return -1;
  }
}
