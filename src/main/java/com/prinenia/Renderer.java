package com.prinenia;

import com.google.android.gms.internal.ads.zzhp;

/** The capabilities of a renderer that track selection asks about. */
public interface Renderer {

  /** Returns the track type (a C.TRACK_TYPE_* value). */
  int getTrackType();

  /** Returns how far the renderer can switch between formats of one group without a reset. */
  int getAdaptiveSupport();

  /** Returns the support for a format: the low 2 bits are 3 when handled, less when not. */
  int getFormatSupport(zzhp format);
}
