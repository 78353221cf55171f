package com.prinenia;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of animated content: it moves every animation added to it to the layer's progress.
 */
public class AnimationLayer {

    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void removeAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.remove(animation);
    }

    /**
     * Every animation gets the same progress. Each one clamps it to its own end and only notifies
     * its listeners on a change.
     */
    public void setProgress(float progress) {
        // size() is read on every pass, so an animation added during the loop is also visited.
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
