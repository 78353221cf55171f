package com.prinenia;

/** The list screen's presenter, for its host activity. */
public class ActivityPresenter extends BasePresenter {

    /**
     * The host this presenter was made for; final, so it never changes.
     */
    public final HostActivity activity;

    public ActivityPresenter(HostActivity activity) {
        this.activity = activity;
    }
}
