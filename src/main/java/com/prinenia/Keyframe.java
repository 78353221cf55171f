package com.prinenia;

/**
 * One keyframe: a value that runs from startValue to endValue while the animation's progress
 * goes from startProgress to endProgress.
 */
public class Keyframe<T> {

    public T startValue;
    public T endValue;
    public float startProgress;
    public float endProgress;

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    /** Progress inside this keyframe, from 0 to 1. */
    public float getLocalProgress(float progress) {
        // A zero or negative span gives 0 rather than dividing by zero.
        float span = endProgress - startProgress;
        // Clamped to 0..1. For example, keyframe 0.2 to 0.6 at progress 0.5 gives (0.5-0.2)/0.4 =
        // 0.75.
        return span <= 0 ? 0f : Math.max(0f, Math.min(1f, (progress - startProgress) / span));
    }
}
