package com.prinenia;

/** The track selections of the renderers, null for a renderer that plays nothing. */
public final class TrackSelectionArray {

  public final int length;
  public final TrackSelection[] trackSelections;

  public TrackSelectionArray(TrackSelection... trackSelections) {
    this.trackSelections = trackSelections;
    // length counts every slot, null ones included.
    this.length = trackSelections.length;
  }
}
