package com.prinenia;

import java.util.ArrayDeque;

/**
 * Keeps the latest byte samples of the running downloads.
 */
public class SpeedMeter {
    public static final int SAMPLES = 10;
    public final ArrayDeque<Long> samples = new ArrayDeque<>();

    public synchronized void add(long bytes) {
        samples.addLast(bytes);
        // Keeps at most the ten latest samples; the oldest drops out first.
        if (samples.size() > SAMPLES) {
            samples.removeFirst();
        }
    }
}
