package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

/** Keeps the media playlists of an HLS stream up to date. */
public interface HlsPlaylistTracker {

  /** Whether the last snapshot of the playlist is recent enough to pick chunks from. */
  boolean isSnapshotValid(Uri url);

  /** Returns the latest snapshot of the playlist, or null if none has loaded yet. */
  @Nullable
  HlsPlaylistSnapshot getPlaylistSnapshot(Uri url, boolean isForPlayback);

  /** Returns the start time of the first loaded playlist, in microseconds. */
  long getInitialStartTimeUs();

  boolean isLive();

  /** Throws the error that stopped the refresh of the playlist, if any. */
  void maybeThrowPlaylistRefreshError(Uri url) throws IOException;
}
