/*
 * Keyframe animation with no keyframes of its own. Its value always comes from `keyframeValues`
 * interpolating `fixedValue` against itself at the current progress. `setProgress` only stores the
 * progress, the end progress is always 1, and updates are forwarded only once keyframe values are
 * set.
 */
package com.prinenia;

import androidx.annotation.Nullable;

import java.util.Collections;

public class FixedKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

  public final A fixedValue;

  public FixedKeyframeAnimation(KeyframeValues<A> keyframeValues) {
    this(keyframeValues, null);
  }

  public FixedKeyframeAnimation(KeyframeValues<A> keyframeValues, @Nullable A fixedValue) {
    super(Collections.<Keyframe<K>>emptyList());
    new ValueInterpolator<>();
    setKeyframeValues(keyframeValues);
    this.fixedValue = fixedValue;
  }

  @Override public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override public A getValue() {
    // Both endpoints are `fixedValue` and both frame bounds are 0, so any change over time comes
    // only from how `keyframeValues` uses the progress.
    return keyframeValues.interpolate(0, 0, fixedValue, fixedValue, getCurrentProgress(),getCurrentProgress(),getCurrentProgress());
  }

  @Override public void onUpdate() {
    if (keyframeValues != null) {
      super.onUpdate();
    }
  }

  @Override public float getEndProgress() {
    return 1f;
  }

  @Override public A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
    // Ignores the keyframe and its progress, since this animation has no keyframes.
    return getValue();
  }
}
