/*
 * Holds a colour's keyframes and makes a new ColorKeyframeAnimation over them on each
 * createAnimation call.
 */
package com.prinenia;

import java.util.List;

/**
 * An animatable ARGB colour.
 */
public class ColorValue {

    public final List<Keyframe<Integer>> keyframes;

    public ColorValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
