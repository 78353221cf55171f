package com.prinenia;

import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** Media helpers: searches, time scaling and comparisons, handed on to the served ExoPlayer Util. */
public final class MathUtil {

  /**
   * A shared empty array.
   */
  public static final byte[] EMPTY_BYTES = Util.EMPTY_BYTE_ARRAY;

  private MathUtil() {}

  /**
   * Returns the index of the largest element not greater than {@code value} (or equal to it when
   * {@code inclusive}), or -1 if none; 0 instead of -1 when {@code stayInBounds}.
   */
  public static int binarySearchFloor(long[] array, long value, boolean inclusive,
      boolean stayInBounds) {
    // For example, with {10, 20, 30} and value 20: 0 when not inclusive, 1 when inclusive. Value 5
    // gives -1, or 0 with stayInBounds.
    return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
  }

  /** {@link #binarySearchFloor(long[], long, boolean, boolean)} over a sorted list. */
  public static <T extends Comparable<? super T>> int binarySearch(
      List<? extends Comparable<? super T>> list, T value, boolean inclusive,
      boolean stayInBounds) {
    // Same rules as the array form. The list must be sorted ascending.
    return Util.binarySearchFloor(list, value, inclusive, stayInBounds);
  }

  /** Returns {@code timestamp * multiplier / divisor} without overflow. */
  public static long scaleTimestamp(long timestamp, long multiplier, long divisor) {
    // For example, 90000 with multiplier 1000000 and divisor 90000 gives 1000000.
    return Util.scaleLargeTimestamp(timestamp, multiplier, divisor);
  }

  public static long[] scaleTimestamps(List<Long> timestamps, long multiplier, long divisor) {
    return Util.scaleLargeTimestamps(timestamps, multiplier, divisor);
  }

  public static long constrainValue(long value, long min, long max) {
    // Clamps the value into [min, max].
    return Util.constrainValue(value, min, max);
  }

  public static boolean areEqual(Object o1, Object o2) {
    // Null-safe: two nulls are equal.
    return Util.areEqual(o1, o2);
  }

  /** Decodes UTF-8 bytes. */
  public static String bytesToString(byte[] bytes, int offset, int length) {
    return Util.fromUtf8Bytes(bytes, offset, length);
  }

  /** Lower-cases a key the same way in every locale. */
  public static String normalizeKey(String key) {
    return key.toLowerCase(Locale.US);
  }

  /** Closes the source, ignoring an error. */
  public static void closeQuietly(UpstreamSource source) {
    // Only IOException is swallowed; runtime exceptions still propagate.
    try {
      source.close();
    } catch (IOException e) {
      // Ignored.
    }
  }
}
