package com.prinenia;

import com.google.android.gms.internal.ads.zzhp;

/** Receives the tracks, seek map and formats that an {@link Extractor} finds. */
public interface ExtractorOutput {

  /** Returns the output of the track with the given id, creating it on first use. */
  TrackOutput track(int id, int type);

  /** Called once every track has been created. */
  void onPrepareRequested();

  /**
   * Called with the seek map the extractor has built for the stream.
   */
  void onSeekMap(SeekMap seekMap);

  /** Called when a track's output learns a new format. */
  void onFormat(zzhp format);
}
