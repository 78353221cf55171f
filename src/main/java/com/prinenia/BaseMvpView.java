/*
 * A frame layout view of an MVP screen that holds its presenter, set from outside, and leaves
 * building its child views to initViews in subclasses.
 */
package com.prinenia;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of an MVP screen. */
public abstract class BaseMvpView extends FrameLayout implements BasePresenter.PresenterView {

    public BasePresenter presenter;

    public BaseMvpView(Context context) {
        super(context);
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void initViews();
}
