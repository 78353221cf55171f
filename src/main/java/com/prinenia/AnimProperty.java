package com.prinenia;

import com.airbnb.lottie.LottieProperty;

/**
 * The properties a value callback can set (COLOR, OPACITY, STROKE_WIDTH, COLOR_FILTER...), compared by identity.
 */
public interface AnimProperty extends LottieProperty {
}
