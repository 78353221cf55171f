/*
 * Swaps a view into a placeholder's place, keeping the placeholder's parent, child index and
 * layout params; replaceView makes the same call.
 */
package com.prinenia;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    /** Puts view where the placeholder stands: same parent, index and layout params. */
    public static void attach(View placeholder, View view) {
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        parent.removeViewAt(index);
        // addView fails on a view that still has a parent, so the view is detached from any old
        // one first.
        removeFromParent(view);
        parent.addView(view, index, params);
    }

    public static void replaceView(View placeholder, View view) {
        attach(placeholder, view);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
