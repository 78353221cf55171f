package com.prinenia;

/** The configuration of an enabled renderer. */
public final class RendererConfiguration {

  /**
   * The one shared default; it has no fields.
   */
  public static final RendererConfiguration DEFAULT = new RendererConfiguration();
}
