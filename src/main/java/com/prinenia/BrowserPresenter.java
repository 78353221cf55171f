package com.prinenia;

/** The browser screen's presenter; DownloadPresenter is the one the screen makes. */
public abstract class BrowserPresenter extends HostPresenter {

    /**
     * Both arguments go unchanged to HostPresenter; being abstract, this class is never made
     * directly.
     */
    public BrowserPresenter(RequestContext requestContext, BasePresenter.PresenterView navigator) {
        super(requestContext, navigator);
    }
}
