/*
 * The constructor fixes the paint's stroke style, cap, join and miter limit once. It then
 * registers each animated value with the layer and listens to it, so any change triggers
 * host.invalidateSelf. Each draw reads the current opacity, width and dash values into the shared
 * paint and strokes the public path under the parent matrix. addValueCallback can swap the
 * keyframe values that drive opacity or width.
 */
package com.prinenia;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes a path with an animated opacity, width and dash pattern; subclasses set the paint's colour.
 * Any change of an animation asks the host to redraw.
 */
public abstract class StrokeContentBase implements BaseKeyframeAnimation.AnimationListener {

    /** The outline to stroke, in the layer's coordinates. */
    public final Path path = new Path();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimationHost host;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<Float, Float> widthAnimation;
    private final List<BaseKeyframeAnimation<Float, Float>> dashPatternAnimations = new ArrayList<>();
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> dashOffsetAnimation;

    public StrokeContentBase(AnimationHost host, AnimationLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            IntegerValue opacity, FloatValue width, List<FloatValue> dashPattern, @Nullable FloatValue dashOffset) {
        this.host = host;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = add(layer, opacity.createAnimation());
        widthAnimation = add(layer, width.createAnimation());
        for (FloatValue value : dashPattern) {
            dashPatternAnimations.add(add(layer, value.createAnimation()));
        }
        // The dash offset is optional; without it no animation is created, and draw uses an offset
        // of 0.
        dashOffsetAnimation = dashOffset == null ? null : add(layer, dashOffset.createAnimation());
    }

    /**
     * Registers the animation on the layer and makes this object its listener. It returns the same
     * instance with its own type, so the fields keep their precise generic types.
     */
    private <T extends BaseKeyframeAnimation<?, ?>> T add(AnimationLayer layer, T animation) {
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
        return animation;
    }

    @Override
    public void onValueChanged() {
        host.invalidateSelf();
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Opacity is in percent.
        paint.setAlpha(Math.round(parentAlpha * opacityAnimation.getValue() / 100f));
        paint.setStrokeWidth(widthAnimation.getValue());
        // A zero or negative width draws nothing, though alpha and width have already been written
        // to the paint.
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        if (!dashPatternAnimations.isEmpty()) {
            // The intervals are rebuilt from the animations' current values on every draw, in
            // pattern order, so animated dashes follow the frame.
            float[] intervals = new float[dashPatternAnimations.size()];
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] = dashPatternAnimations.get(i).getValue();
            }
            paint.setPathEffect(new DashPathEffect(intervals, dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue()));
        }
        // save and restore keep the parent matrix applied only to this path, leaving the canvas as
        // it was for later drawing.
        canvas.save();
        canvas.concat(parentMatrix);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public abstract String getName();

    /**
     * The property is compared by identity, and any property other than opacity or stroke width is
     * ignored. The unchecked casts assume the callback's type matches that property.
     */
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, @Nullable KeyframeValues<T> callback) {
        if (property == AnimProperty.OPACITY) {
            opacityAnimation.setKeyframeValues((KeyframeValues<Integer>) callback);
        } else if (property == AnimProperty.STROKE_WIDTH) {
            widthAnimation.setKeyframeValues((KeyframeValues<Float>) callback);
        }
    }
}
