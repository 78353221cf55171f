package com.prinenia;

import androidx.annotation.Nullable;

/**
 * Value callback of an animation: answers a value in place of the keyframes' own. Subclasses may
 * work it out from the keyframe's values and progress; a null answer keeps the keyframes' value.
 */
public class KeyframeValues<T> {

    /**
     * Null keeps the keyframes' value.
     */
    @Nullable
    public T value;

    public KeyframeValues(@Nullable T value) {
        this.value = value;
    }

    /**
     * This base returns the fixed value whatever the progress. Subclasses may compute one instead.
     */
    public T interpolate(float startProgress, float endProgress, T startValue, T endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return value;
    }
}
