/*
 * Holds the parameters of one stroke as they were given: name, colour, opacity, width, dash
 * pattern and optional offset, cap and join types, miter limit and hidden flag. Every field is
 * final and has a plain getter with no checks or copies, so a shape never changes after
 * construction. Its opacity, width and dash values match the arguments StrokeContentBase turns
 * into animations.
 */
package com.prinenia;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke.LineCapType;
import com.airbnb.lottie.model.content.ShapeStroke.LineJoinType;

import java.util.List;

/**
 * The model of a stroke: colour, opacity, width, dashes, caps and joins.
 */
public class StrokeShape {

    private final String name;
    private final ColorValue color;
    private final IntegerValue opacity;
    private final FloatValue width;
    /**
     * The list is kept as passed in, not copied, so changes the caller makes later show through
     * getLineDashPattern.
     */
    private final List<FloatValue> lineDashPattern;
    /**
     * Null when the stroke has no dash offset; callers must check before creating an animation
     * from it.
     */
    @Nullable
    private final FloatValue dashOffset;
    private final LineCapType capType;
    private final LineJoinType joinType;
    /**
     * Limits how far a miter join may extend before it is bevelled; it only matters for miter
     * joins.
     */
    private final float miterLimit;
    /**
     * Only stored here; nothing in this class acts on it.
     */
    private final boolean hidden;

    public StrokeShape(String name, ColorValue color, IntegerValue opacity, FloatValue width,
            List<FloatValue> lineDashPattern, @Nullable FloatValue dashOffset, LineCapType capType,
            LineJoinType joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.lineDashPattern = lineDashPattern;
        this.dashOffset = dashOffset;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public ColorValue getColor() {
        return color;
    }

    public IntegerValue getOpacity() {
        return opacity;
    }

    public FloatValue getWidth() {
        return width;
    }

    public List<FloatValue> getLineDashPattern() {
        return lineDashPattern;
    }

    @Nullable
    public FloatValue getDashOffset() {
        return dashOffset;
    }

    public LineCapType getCapType() {
        return capType;
    }

    public LineJoinType getJoinType() {
        return joinType;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public boolean isHidden() {
        return hidden;
    }
}
