package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A handle on one requested ad of some network, whatever that network's own ad object is.
 */
public interface AdSlot {
    /**
     * Full-screen ads go through show; native and banner ads go through createView.
     */
    void show(WeakReference<Activity> activityRef, AdSlotListener callback);

    boolean isReady();

    void release();

    View createView(Context context, AdSlotListener listener);

    AdType getType();
}
