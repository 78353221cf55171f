/*
 * A ViewPager that pages itself on a timer, bouncing back and forth between the first and last
 * page. startFlow posts flowRunnable, which moves to getNextItem and reposts itself every
 * autoFlowInterval while flowing is true. stopFlow, resetAutoFlow and any touch-down clear the
 * flag and remove the pending post. initScroller runs from the constructor and uses reflection to
 * swap in a FlowScroller and lower the fling threshold.
 */
package com.prinenia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    /**
     * Milliseconds between automatic page changes, as passed to postDelayed; flowRunnable reads it
     * on each repost, so a new value applies from the next one.
     */
    public long autoFlowInterval = 5000L;

    public int nextIndex;
    
    /**
     * True while paging runs backward toward page 0; getNextItem flips it at either end.
     */
    public boolean reverse = false;

    public boolean flowing = false;

    public Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            if (flowing) {
                setCurrentItem(getNextItem(), true);
                postDelayed(flowRunnable, autoFlowInterval);
            }
        }
    };

    public long getAutoFlowInterval() {
        return autoFlowInterval;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A finger going down stops auto-flow, and nothing in this class restarts it, so startFlow
        // must be called again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopFlow();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setAutoFlowInterval(long autoFlowInterval) {
        this.autoFlowInterval = autoFlowInterval;
    }

    /**
     * Bounces between the ends instead of wrapping. With 3 pages, current 2 sets reverse and gives
     * 1, current 0 clears it and gives 1, and a middle page keeps the direction. With 1 page,
     * current 0 counts as the last, so reverse gives -1, and -1 % 1 is 0. An empty adapter gives
     * 0.
     */
    public final synchronized int getNextItem() {
        int count = getAdapter().getCount();
        int currentIndex;
        if (count == 0) {
            return 0;
        }
        currentIndex = getCurrentItem();
        if (currentIndex == count - 1) {
            reverse = true;
        } else if (currentIndex == 0) {
            reverse = false;
        }
        nextIndex = reverse ? currentIndex - 1 : currentIndex + 1;
        return nextIndex % count;
    }

    public void resetAutoFlow() {
        stopFlow();
        removeCallbacks(flowRunnable);
        setCurrentItem(0, false);
        nextIndex = 0;
        reverse = false;
        flowing = false;
    }

    /**
     * Replaces ViewPager's private scroller with a FlowScroller using an AccelerateInterpolator,
     * then halves the minimum fling velocity; any reflection failure is swallowed, and whatever
     * was not yet set keeps its default.
     */
    public final void initScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FlowScroller scroller = new FlowScroller(getContext(), new AccelerateInterpolator());
            mScroller.set(this, scroller);

            // reduce min velocity
            Field mMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
            mMinimumVelocity.setAccessible(true);
            mMinimumVelocity.setInt(this, ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() / 2);

        } catch (Exception exception) {
        }
    }

    /** Flips to the next page every autoFlowInterval until stopped. */
    public void startFlow() {
        // Removing the runnable first keeps repeated calls from stacking two runnables, which
        // would flip pages twice per interval.
        removeCallbacks(flowRunnable);
        flowing = true;
        postDelayed(flowRunnable, autoFlowInterval);
    }

    public void stopFlow() {
        removeCallbacks(flowRunnable);
        flowing = false;
    }
}
