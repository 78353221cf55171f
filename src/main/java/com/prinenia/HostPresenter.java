package com.prinenia;

/**
 * A presenter with the app at hand. The results of the tasks it submits come back through
 * onTaskUpdate; release lets go of the view.
 */
public abstract class HostPresenter extends BasePresenter {

    public BrowserContract host;

    public HostPresenter(RequestContext requestContext, BasePresenter.PresenterView navigator) {
        // Casts the request context to BrowserContract; any other type throws ClassCastException
        // here.
        this.host = (BrowserContract) requestContext;
    }

    public void reset() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void release() {
        // reset runs before detachView, so subclasses still have the view while they reset.
        reset();
        detachView();
    }
}
