package com.prinenia;

/** MIME type checks, through the served ExoPlayer MimeTypes. */
public final class MimeTypes {

  /**
   * Static helpers only, so no instance is made.
   */
  private MimeTypes() {}

  public static boolean isAudio(String mimeType) {
    return com.google.android.exoplayer2.util.MimeTypes.isAudio(mimeType);
  }

  public static boolean isVideo(String mimeType) {
    return com.google.android.exoplayer2.util.MimeTypes.isVideo(mimeType);
  }
}
