// A stand-in for the ads SDK's internal media format (its copy of ExoPlayer's Format): the sample MIME type only.
package com.google.android.gms.internal.ads;

public final class zzhp {

  /** The sample MIME type, or null. */
  public final String f;

  public zzhp(String sampleMimeType) {
    this.f = sampleMimeType;
  }
}
