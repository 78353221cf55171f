/*
 * Stroke content whose paint colour comes from a keyframe animation and may be filtered by an
 * optional colour-filter animation. The constructor hands cap, join, miter, opacity, width and
 * dash settings to the base class. It also registers the colour animation with the layer and makes
 * this object its update listener. draw sets colour and filter on the shared paint before the base
 * class draws, and does nothing when hidden. addValueCallback lets callers override the colour
 * values or replace the colour filter.
 */
package com.prinenia;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

public class StrokeContent extends StrokeContentBase {

    public final String name;
    public final AnimationLayer layer;
    public final boolean hidden;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(AnimationHost drawable, AnimationLayer layer, StrokeShape stroke) {
        super(drawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
        this.layer = layer;
        name = stroke.getName();
        hidden = stroke.isHidden();
        colorAnimation = stroke.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        if (hidden) {
            return;
        }

        // The cast requires the colour animation to be a ColorKeyframeAnimation; its int value is
        // the colour handed to the paint.
        paint.setColor(((ColorKeyframeAnimation)colorAnimation).getIntValue());

        // Without a filter animation, the paint keeps whatever colour filter it already had.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, alpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValues<T> callback) {
        super.addValueCallback(property, callback);
        if (property == AnimProperty.COLOR) {
            // A null callback is passed through here, whereas for the colour filter null removes
            // the animation.
            colorAnimation.setKeyframeValues((KeyframeValues<Integer>)callback);
        } else if (property == AnimProperty.COLOR_FILTER) {
            // The old filter animation is taken off the layer before being replaced, so the layer
            // holds at most one from this object.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new FixedKeyframeAnimation<>((KeyframeValues<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
