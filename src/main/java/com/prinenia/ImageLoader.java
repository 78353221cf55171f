package com.prinenia;

import android.content.Context;

/** Loads the grid's images; paused while the grid scrolls. */
public class ImageLoader {

    public final Context context;
    /**
     * Set through setPaused; this class only stores the flag and starts or stops nothing itself.
     */
    public boolean paused;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
