package com.prinenia;

/**
 * The animation a parsed shape belongs to: its frame range turns keyframe times into progress.
 */
public class AnimationComposition {

    public final float startFrame;
    public final float endFrame;

    public AnimationComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Frame 15 in the range 10 to 20 gives 0.5. Frames outside the range fall outside 0..1, and
     * equal start and end frames give NaN or infinity.
     */
    public float getProgress(float frame) {
        return (frame - startFrame) / (endFrame - startFrame);
    }
}
