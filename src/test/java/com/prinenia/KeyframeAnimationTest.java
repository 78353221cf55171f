package com.prinenia;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeAnimationTest {

    /** Answers the overall progress it is asked at. */
    static class ProgressValues extends KeyframeValues<Float> {
        ProgressValues() {
            super(null);
        }

        @Override
        public Float interpolate(float startProgress, float endProgress, Float startValue, Float endValue,
                float linear, float interpolated, float overallProgress) {
            return overallProgress;
        }
    }

    @Test
    public void fixedAnimationAnswersItsCallbackAtAnyProgressAndTellsListenersOnUpdate() {
        FixedKeyframeAnimation<Float, Float> animation = new FixedKeyframeAnimation<>(new ProgressValues());
        AtomicInteger updates = new AtomicInteger();
        animation.addUpdateListener(updates::incrementAndGet);

        animation.setProgress(0.3f);
        assertEquals(0.3f, animation.getValue(), 0f);
        assertEquals(0.3f, animation.getValueAt(null, 0f), 0f);
        assertEquals(0, updates.get());
        animation.onUpdate();
        assertEquals(1, updates.get());
        animation.setProgress(7f);
        assertEquals(7f, animation.getValue(), 0f);
    }

    @Test
    public void fixedAnimationWithoutCallbackTellsNoListener() {
        FixedKeyframeAnimation<Float, Float> animation = new FixedKeyframeAnimation<>(null);
        AtomicInteger updates = new AtomicInteger();
        animation.addUpdateListener(updates::incrementAndGet);
        animation.onUpdate();
        assertEquals(0, updates.get());
    }

    @Test
    public void keyframeAnimationNotifiesOnlyWhenProgressChangesAndStopsAtItsEnd() {
        ColorKeyframeAnimation animation = (ColorKeyframeAnimation) new ColorValue(Arrays.asList(
                new Keyframe<>(Color.RED, Color.BLUE, 0f, 0.5f))).createAnimation();
        AtomicInteger updates = new AtomicInteger();
        animation.addUpdateListener(updates::incrementAndGet);

        animation.setProgress(0f);
        assertEquals(0, updates.get());
        assertEquals(Color.RED, animation.getIntValue());
        animation.setProgress(0.9f);
        assertEquals(1, updates.get());
        assertEquals(0.5f, animation.getCurrentProgress(), 0f);
        assertEquals(Color.BLUE, animation.getIntValue());
        animation.setProgress(1f);
        assertEquals(1, updates.get());

        animation.setKeyframeValues(new KeyframeValues<>(Color.GREEN));
        assertEquals(2, updates.get());
        assertEquals(Color.GREEN, animation.getIntValue());
        animation.setKeyframeValues(new KeyframeValues<>(null));
        assertEquals(Color.BLUE, animation.getIntValue());
    }
}
