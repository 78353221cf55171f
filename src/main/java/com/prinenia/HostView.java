package com.prinenia;

/** The screen a HostPresenter drives. */
public interface HostView extends BasePresenter.PresenterView {
}
