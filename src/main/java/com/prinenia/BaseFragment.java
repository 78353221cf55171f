package com.prinenia;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** A bus fragment with the app (as its host type T and as RequestContext) and its activity at hand from onAttach on. */
public abstract class BaseFragment<T> extends HandlerFragment {

    public T host;
    public RequestContext requestContext;
    public AppCompatActivity activity;
    public int slotId = 600001;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        this.requestContext = RequestContext.getInstance();
        // This cast is unchecked. If T is not a type the RequestContext instance really has, the
        // ClassCastException surfaces where host is first used.
        this.host = (T) this.requestContext;
        // Stays null when attached to a context that is not an AppCompatActivity.
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    /** True when the fragment used the back press. */
    public boolean onBackPressed() {
        // Back presses run onBackPressed, then handleBackPress, then handleBack. Overriding any
        // one of them takes the press, and the default false leaves it to the activity.
        return handleBackPress();
    }

    public boolean handleBackPress() {
        return handleBack();
    }

    public boolean handleBack() {
        return false;
    }

    public void onStateChanged(int state) {
    }
}
