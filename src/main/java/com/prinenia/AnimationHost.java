package com.prinenia;

import com.airbnb.lottie.LottieDrawable;

/**
 * The drawable that hosts animated content; invalidateSelf asks its view to redraw.
 */
public class AnimationHost extends LottieDrawable {
}
