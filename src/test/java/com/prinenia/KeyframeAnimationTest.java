/*
 * Checks that FixedKeyframeAnimation takes its value from the given KeyframeValues callback, and
 * that onUpdate notifies update listeners only when the animation has such values.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeAnimationTest {

    /**
     * Both animations share this counter, so the count adds up across the whole test.
     */
    private final AtomicInteger updates = new AtomicInteger();

    @Test
    public void fixedAnimationAnswersItsCallbackAndTellsListenersOnUpdateOnlyWithOne() {
        FixedKeyframeAnimation<Float, Float> animation = new FixedKeyframeAnimation<>(new KeyframeValues<Float>(null) {
            @Override
            public Float interpolate(float startProgress, float endProgress, Float startValue, Float endValue,
                    float linear, float interpolated, float overallProgress) {
                // Returning the overall progress makes getValue echo whatever progress was set.
                return overallProgress;
            }
        });
        animation.addUpdateListener(updates::incrementAndGet);
        animation.setProgress(0.3f);
        assertEquals(0.3f, animation.getValue(), 0f);
        // Setting the progress alone notifies no listener.
        assertEquals(0, updates.get());
        animation.onUpdate();
        assertEquals(1, updates.get());

        // With null values, onUpdate notifies nothing, so the count stays at 1.
        FixedKeyframeAnimation<Float, Float> empty = new FixedKeyframeAnimation<>(null);
        empty.addUpdateListener(updates::incrementAndGet);
        empty.onUpdate();
        assertEquals(1, updates.get());
    }
}
