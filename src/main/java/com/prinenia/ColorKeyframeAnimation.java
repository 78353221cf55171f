/*
 * Gives the colour of a keyframe span at a progress from 0 to 1. A value callback can override the
 * colour; otherwise the start and end colours are blended with ArgbEvaluator.
 */
package com.prinenia;

import android.animation.ArgbEvaluator;

import java.util.List;

/**
 * Blends ARGB colours between keyframes (in linear light, as ArgbEvaluator does).
 */
public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        return getValue();
    }

    @Override
    public Integer getValueAt(Keyframe<Integer> keyframe, float keyframeProgress) {
        Integer value = callbackValue(keyframe, keyframe.startValue, keyframe.endValue, keyframeProgress);
        // A null callback value means no override; for example, halfway (0.5) from opaque black to
        // opaque white yields a grey.
        return value != null ? value : (Integer) EVALUATOR.evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }
}
