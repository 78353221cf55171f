package com.prinenia;

import android.content.Intent;

/** The presenter of an MVP screen; its fragment forwards the screen's events and lifecycle. */
public abstract class BasePresenter implements BrowserListener {

    /** What a presenter's view offers it. */
    public interface PresenterView {
    }

    public BaseMvpView view;

    public void attachView(BaseMvpView view) {
        this.view = view;
    }

    public void detachView() {
        // view is null after this; check it before use.
        this.view = null;
    }

    public void start() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }
}
