/*
 * Pairs a long timestamp with an int count in final fields.
 */
package com.prinenia;

public final class TimestampedCount {
    public final long timestamp;
    public final int count;

    public TimestampedCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
