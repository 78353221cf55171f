/*
 * An animated whole-number property built from keyframes. createAnimation gives an animation whose
 * per-keyframe value comes from the value callback when it answers, and otherwise from linear
 * interpolation rounded to an int.
 */
package com.prinenia;

import java.util.List;

/**
 * An animatable whole number, such as an opacity in percent.
 */
public class IntegerValue {

    public final List<Keyframe<Integer>> keyframes;

    public IntegerValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new BaseKeyframeAnimation<Integer, Integer>(keyframes) {
            @Override
            public Integer getValueAt(Keyframe<Integer> keyframe, float keyframeProgress) {
                // A non-null answer from the animation's value callback is used in place of the
                // keyframe values.
                Integer value = callbackValue(keyframe, keyframe.startValue, keyframe.endValue, keyframeProgress);
                // Without a callback value, this interpolates and rounds: start 20, end 80 and
                // progress 0.25 give 20 + 60 × 0.25 = 35.
                return value != null ? value
                        : Math.round(keyframe.startValue + (keyframe.endValue - keyframe.startValue) * keyframeProgress);
            }
        };
    }
}
