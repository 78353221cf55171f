/*
 * Registers itself on the given RecyclerView when constructed. It pauses the image loader while
 * the list is dragged or settling and resumes it once scrolling is idle.
 */
package com.prinenia;

import androidx.recyclerview.widget.RecyclerView;

/** Pauses image loading while the list scrolls. */
public class ScrollHelper extends RecyclerView.OnScrollListener {

    public final ImageLoader imageLoader;

    public ScrollHelper(ImageLoader imageLoader, RecyclerView recyclerView) {
        this.imageLoader = imageLoader;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        imageLoader.setPaused(newState != RecyclerView.SCROLL_STATE_IDLE);
    }
}
