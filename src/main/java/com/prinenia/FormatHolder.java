package com.prinenia;

import com.google.android.gms.internal.ads.zzhp;

/** Receives the format that a read returns. */
public final class FormatHolder {

  /**
   * Set by the read; null until a read has given a format.
   */
  public zzhp format;
}
