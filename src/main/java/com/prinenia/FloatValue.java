/*
 * Keeps the keyframes of a float that changes over time and builds the animation that reads a
 * value from them.
 */
package com.prinenia;

import java.util.List;

/**
 * An animatable float, such as a stroke width or a dash length.
 */
public class FloatValue {

    public final List<Keyframe<Float>> keyframes;

    public FloatValue(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new BaseKeyframeAnimation<Float, Float>(keyframes) {
            @Override
            public Float getValueAt(Keyframe<Float> keyframe, float keyframeProgress) {
                // A non-null value from callbackValue takes the place of the linear blend below.
                Float value = callbackValue(keyframe, keyframe.startValue, keyframe.endValue, keyframeProgress);
                // Linear blend: start 2, end 6 and progress 0.25 give 2 + 4 × 0.25 = 3.
                return value != null ? value
                        : keyframe.startValue + (keyframe.endValue - keyframe.startValue) * keyframeProgress;
            }
        };
    }
}
