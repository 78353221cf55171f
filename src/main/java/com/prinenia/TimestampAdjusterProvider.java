package com.prinenia;

/** Shared by the chunks of one HLS stream to keep their timestamps on one time line. */
public final class TimestampAdjusterProvider {
}
