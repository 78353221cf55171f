package com.prinenia;

/** The list screen's fragment: its view is the delegate it creates. */
public abstract class BasePresenterFragment extends BaseMvpFragment<ActivityPresenter, ListController> {

    public abstract ListController createDelegate();

    @Override
    public ListController createView() {
        // The view is whatever createDelegate returns on each call.
        return createDelegate();
    }
}
