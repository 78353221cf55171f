/*
 * Holds what selectTracks produced: the track groups, the chosen selections, an info object for
 * setInfo and a configuration per renderer. It keeps the given arrays without copying them.
 */
package com.prinenia;

/** The result of {@link TrackSelector#selectTracks}. */
public final class TrackSelectorResult {

  public final TrackGroupArray groups;
  public final TrackSelectionArray selections;
  public final Object info;
  public final RendererConfiguration[] rendererConfigurations;

  public TrackSelectorResult(TrackGroupArray groups, TrackSelectionArray selections, Object info,
      RendererConfiguration[] rendererConfigurations) {
    this.groups = groups;
    this.selections = selections;
    this.info = info;
    this.rendererConfigurations = rendererConfigurations;
  }
}
