package com.prinenia;

/** Holds a native ad's media view and the handler of its asset events. */
public final class VideoViewHolder {
    public AdEventHandler delegate;

    /**
     * Reads the field directly; null until a handler is assigned.
     */
    public static AdEventHandler getDelegate(VideoViewHolder holder) {
        return holder.delegate;
    }
}
