/*
 * Plays the asset at "lottie/" + name + ".json", so "loading" loads lottie/loading.json. With loop
 * it repeats forever, and otherwise it plays once.
 */
package com.prinenia;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/** Plays a bundled animation, assets/lottie/NAME.json. */
public final class LottieUtils {

    public static void play(LottieAnimationView view, String name, boolean loop) {
        view.setAnimation("lottie/" + name + ".json");
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }
}
