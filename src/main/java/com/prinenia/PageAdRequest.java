package com.prinenia;

import android.view.View;

/**
 * An ad request of a page: the ad view to show, if any, and whether it was cached or forced.
 */
public class PageAdRequest {
    public View view;
    /**
     * cached and forced start false and have no getters here.
     */
    public boolean cached;
    public boolean forced;

    /**
     * Leaves the view null, since a request may have no ad to show.
     */
    public PageAdRequest() {
    }

    public PageAdRequest(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
