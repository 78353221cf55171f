/*
 * Fragment base that builds a presenter and a view when its view is requested and links them to
 * each other. It forwards lifecycle callbacks, activity results, browser events and back presses
 * to that presenter. In onCreateView the presenter is started before the view runs initViews, and
 * the onViewReady hook runs last. The presenter field is set only there, so the forwarding methods
 * need onCreateView to have run first.
 */
package com.prinenia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseMvpFragment<P extends BasePresenter, V extends BaseMvpView>
        extends BaseFragment implements BrowserListener, PresenterHost {

    /**
     * Null until the first onCreateView call, and replaced by a new instance on each later call.
     */
    public P presenter;

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    public void dispatchEvent(Event event, RequestException err, Object data) {
        presenter.onEvent(event, err, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        V view = createView();
        view.setPresenter(presenter);
        presenter.attachView(view);
        presenter.start();
        view.initViews();
        onViewReady();
        // Returning the view as the fragment's View means V must be a View type.
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter hears about destruction while it is still attached, and only then is it
        // detached from the view.
        presenter.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Always returns false after notifying the presenter.
     */
    public boolean handleBack() {
        presenter.onBackPressed();
        return false;
    }

    public void onViewReady() {

    }

}
