package com.prinenia;

import com.google.android.gms.internal.ads.zzhp;

/** A group of formats of the same content, of which one may be played at a time. */
public final class TrackGroup {

  public final int length;
  public final zzhp[] formats;

  public TrackGroup(zzhp... formats) {
    // Keeps the passed array itself, so later changes to it show here. get throws for an index
    // outside 0 to length - 1.
    this.formats = formats;
    this.length = formats.length;
  }

  public zzhp get(int index) {
    return formats[index];
  }
}
