package com.prinenia;

/** Selects the tracks that the renderers play. */
public abstract class TrackSelector {

  /**
   * Null until init, so invalidate does nothing before then. A second init replaces the listener.
   */
  public Runnable invalidationListener;

  /** Sets the listener told when earlier selections are no longer valid. */
  public final void init(Runnable invalidationListener) {
    this.invalidationListener = invalidationListener;
  }

  /** Tells the listener that the selections must be made again. */
  public final void invalidate() {
    if (invalidationListener != null) {
      invalidationListener.run();
    }
  }

  public abstract TrackSelectorResult selectTracks(Renderer[] renderers, TrackGroupArray trackGroups)
      throws TrackSelectionException;

  /** Called with the info of a result when its selections are activated. */
  public abstract void setInfo(Object info);
}
