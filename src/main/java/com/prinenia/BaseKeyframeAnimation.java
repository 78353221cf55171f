/*
 * Holds a keyframe list and a progress value. setProgress clamps to the last keyframe's end and
 * notifies listeners only when the value changes. getValue picks the keyframe in effect and lets
 * the subclass's getValueAt compute the value from that keyframe's local progress. An optional
 * KeyframeValues can supply its own value through callbackValue.
 */
package com.prinenia;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value of type A through keyframes of type K as its progress runs from 0 to 1, and tells
 * its listeners when the progress changes.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    protected final List<? extends Keyframe<K>> keyframes;
    protected float progress = 0f;
    @Nullable
    protected KeyframeValues<A> keyframeValues;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setKeyframeValues(@Nullable KeyframeValues<A> keyframeValues) {
        this.keyframeValues = keyframeValues;
        // Listeners are notified even when the same callback is set again, so dependents recompute
        // with it.
        onUpdate();
    }

    public void setProgress(float progress) {
        // Only the upper end is clamped and a negative progress is kept; for example, with a last
        // endProgress of 0.8, setProgress(1) stores 0.8.
        progress = Math.min(progress, getEndProgress());
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        onUpdate();
    }

    public void onUpdate() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getCurrentProgress() {
        return progress;
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).endProgress;
    }

    public A getValue() {
        // This throws IndexOutOfBoundsException when there are no keyframes. Otherwise the last
        // keyframe whose start is at or below progress wins, and the first is used when none
        // qualifies.
        Keyframe<K> keyframe = keyframes.get(0);
        for (Keyframe<K> k : keyframes) {
            if (k.startProgress <= progress) {
                keyframe = k;
            }
        }
        return getValueAt(keyframe, keyframe.getLocalProgress(progress));
    }

    /** The value callback's answer for this keyframe, or null when there is none. */
    @Nullable
    protected A callbackValue(Keyframe<K> keyframe, A startValue, A endValue, float keyframeProgress) {
        return keyframeValues == null ? null : keyframeValues.interpolate(keyframe.startProgress, keyframe.endProgress,
                startValue, endValue, keyframeProgress, keyframeProgress, progress);
    }

    public abstract A getValueAt(Keyframe<K> keyframe, float keyframeProgress);
}
