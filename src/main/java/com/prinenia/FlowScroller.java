package com.prinenia;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller that takes a fixed, longer time for each page flip. */
public class FlowScroller extends Scroller {
    /**
     * In milliseconds, as Scroller durations are.
     */
    public static final int DURATION = 1000;

    public FlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignores the duration asked for, so every startScroll takes DURATION ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
