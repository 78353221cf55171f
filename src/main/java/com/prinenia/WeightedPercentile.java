/*
 * Keeps a sliding window of weighted float samples whose total weight is capped at maxWeight, and
 * answers weighted percentile queries over it. Adding works in arrival order, evicting or trimming
 * the oldest samples until the window fits. Queries sort by value. sortMode records the current
 * order, so a sort runs only when the order must change. Up to five evicted samples are pooled for
 * reuse.
 */
package com.prinenia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {

    public static final Comparator<Sample> INDEX_COMPARATOR = (a, b) -> a.index - b.index;

    public static final Comparator<Sample> VALUE_COMPARATOR = (a, b) -> Float.compare(a.value, b.value);

    /**
     * Arrival counter used to restore oldest-first order after a value sort.
     */
    public int nextIndex;

    public final int maxWeight;
    public final Sample[] samplePool;
    public final ArrayList<Sample> samples;

    public int totalWeight;
    /**
     * -1 means unsorted, 0 sorted by value, 1 sorted by arrival index.
     */
    public int sortMode;
    public int poolSize;

    public WeightedPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.samplePool = new Sample[5];
        samples = new ArrayList<>();
        sortMode = -1;
    }

    /**
     * Cleared samples are not returned to the pool.
     */
    public void reset() {
        samples.clear();
        sortMode = -1;
        nextIndex = 0;
        totalWeight = 0;
    }

    public void addSample(int weight, float value) {
        sortByIndex();
        Sample nextSample;

        if (poolSize > 0) {
            nextSample = samplePool[--poolSize];
        } else {
            nextSample = new Sample();
        }

        nextSample.index = nextIndex++;
        nextSample.weight = weight;
        nextSample.value = value;
        samples.add(nextSample);
        totalWeight += weight;

        // With maxWeight 10, weights 4 and 5 plus a new 3 total 12. The excess 2 is less than 4,
        // so the oldest is trimmed to 2 and the total becomes 10.
        while (totalWeight > maxWeight) {
            int excessWeight = totalWeight - maxWeight;
            Sample firstSample = samples.get(0);

            if (firstSample.weight <= excessWeight) {
                totalWeight -= firstSample.weight;
                samples.remove(0);
                // The pool holds at most five; further evicted samples are simply dropped.
                if (poolSize < 5) {
                    samplePool[poolSize++] = firstSample;
                }
            } else {
                firstSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    public final void sortByValue() {
        if (sortMode != 0) {
            Collections.sort(samples, VALUE_COMPARATOR);
            sortMode = 0;
        }
    }

    public float getPercentile(float percentile) {
        sortByValue();
        // Values 1, 2, 3 with weights 2, 3, 5 and percentile 0.5 give a target of 5. The running
        // sums 2 and then 5 reach it at value 2.
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;

        for (int i = 0; i < samples.size(); i++) {
            Sample currentSample = samples.get(i);
            accumulatedWeight += currentSample.weight;
            if (accumulatedWeight >= desiredWeight) {
                return currentSample.value;
            }
        }

        // An empty window gives NaN; otherwise the target exceeded the total, as with a percentile
        // above 1, and the largest value is returned.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    public final void sortByIndex() {
        if (sortMode != 1) {
            Collections.sort(samples, INDEX_COMPARATOR);
            sortMode = 1;
        }
    }

    public static class Sample {

        public int index;
        public int weight;
        public float value;

        public Sample() {}
    }
}
