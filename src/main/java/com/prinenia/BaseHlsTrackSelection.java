/*
 * A selection over a fixed set of tracks of one group, stored in descending bitrate order so
 * position 0 holds the highest bitrate. The tracks array maps positions in the selection to track
 * group indices. For each position, blacklistUntilTimes keeps the elapsedRealtime until which that
 * track is excluded. Subclasses choose the selected index.
 */
package com.prinenia;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Arrays;

/** A {@link HlsTrackSelection} of tracks of one group, ordered by decreasing bitrate. */
public abstract class BaseHlsTrackSelection implements HlsTrackSelection {

  public final TrackGroup group;
  public final int length;
  public final int[] tracks;
  public final Format[] formats;
  public final long[] blacklistUntilTimes;

  public BaseHlsTrackSelection(TrackGroup group, int... tracks) {
    this.group = group;
    this.length = tracks.length;
    formats = new Format[length];
    for (int i = 0; i < length; i++) {
      formats[i] = group.getFormat(tracks[i]);
    }
    // Sorting formats and then looking each one up again keeps tracks and formats in the same
    // order; for example bitrates 500, 2000, 1000 at group indices 0, 1, 2 give tracks 1, 2, 0.
    Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
    this.tracks = new int[length];
    for (int i = 0; i < length; i++) {
      this.tracks[i] = group.indexOf(formats[i]);
    }
    blacklistUntilTimes = new long[length];
  }

  @Override
  public final int length() {
    return length;
  }

  @Override
  public final int getIndexInTrackGroup(int index) {
    return tracks[index];
  }

  @Override
  public final int indexOf(int indexInTrackGroup) {
    for (int i = 0; i < length; i++) {
      if (tracks[i] == indexInTrackGroup) {
        return i;
      }
    }
    return -1;
  }

  /** Returns the index in the selection of the format, or -1. */
  public final int indexOf(Format format) {
    for (int i = 0; i < length; i++) {
      if (formats[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int getSelectedIndexInTrackGroup() {
    return tracks[getSelectedIndex()];
  }

  @Override
  public final boolean blacklist(int index, long blacklistDurationMs) {
    long nowMs = SystemClock.elapsedRealtime();
    boolean canBlacklist = isBlacklisted(index, nowMs);
    // The call refuses only when no other track would stay usable: it goes ahead if this track is
    // already blacklisted, or if some other track is not.
    for (int i = 0; i < length && !canBlacklist; i++) {
      canBlacklist = i != index && !isBlacklisted(i, nowMs);
    }
    if (!canBlacklist) {
      return false;
    }
    // Caps the time at Long.MAX_VALUE instead of letting nowMs plus a huge duration wrap to a
    // negative value.
    long untilMs = blacklistDurationMs > Long.MAX_VALUE - nowMs ? Long.MAX_VALUE : nowMs + blacklistDurationMs;
    // An existing blacklist is never shortened, only extended.
    blacklistUntilTimes[index] = Math.max(blacklistUntilTimes[index], untilMs);
    return true;
  }

  public final boolean isBlacklisted(int index, long nowMs) {
    return blacklistUntilTimes[index] > nowMs;
  }
}
