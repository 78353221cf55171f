/*
 * Holds one shape fill: whether it is drawn, the path fill rule, optional animatable colour and
 * opacity, and a hidden flag, all set once in the constructor.
 */
package com.prinenia;

import android.graphics.Path;

import androidx.annotation.Nullable;

/**
 * The model of a shape's fill.
 */
public class FillShape {

    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    /**
     * Null when the fill has no colour, so readers must check it before building an animation from
     * it.
     */
    @Nullable
    public final ColorValue color;
    @Nullable
    public final IntegerValue opacity;
    public final boolean hidden;

    public FillShape(String name, boolean fillEnabled, Path.FillType fillType, @Nullable ColorValue color,
            @Nullable IntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }
}
