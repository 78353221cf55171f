package com.prinenia;

/** The track groups mapped to each renderer, with the renderers' support for their formats. */
public final class MappedTrackInfo {

  /**
   * The arrays are indexed by renderer. formatSupports is indexed by renderer, then group, then
   * track.
   */
  public final int[] trackTypes;
  public final TrackGroupArray[] trackGroups;
  public final int[] adaptiveSupports;
  public final int[][][] formatSupports;
  /**
   * Groups that no renderer took.
   */
  public final TrackGroupArray unmappedTrackGroups;

  public MappedTrackInfo(int[] trackTypes, TrackGroupArray[] trackGroups, int[] adaptiveSupports,
      int[][][] formatSupports, TrackGroupArray unmappedTrackGroups) {
    // The arrays are kept as given, not copied.
    this.trackTypes = trackTypes;
    this.trackGroups = trackGroups;
    this.adaptiveSupports = adaptiveSupports;
    this.formatSupports = formatSupports;
    this.unmappedTrackGroups = unmappedTrackGroups;
  }
}
