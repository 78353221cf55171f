/*
 * A FrameLayout that stays hidden until startLoading and then onAdLoaded run in that order. It
 * then places the registry's ad view under its close icon and shows itself. close hides the
 * banner, resets both flags and notifies the listener, whether the user tapped the icon or code
 * called close.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The tip-banner ad (slot 600021) under the page. It shows once its ad has loaded; its close
 * control appears later, and closing it tells the listener.
 */
public class TipBanner extends FrameLayout {
    public static final int SLOT = 600021;

    public interface Listener {
        void onClosed(TipBanner banner);
    }

    public Listener listener;
    public boolean loading;
    public boolean showing;
    public final TextView closeIcon;

    public TipBanner(Context context) {
        super(context);
        closeIcon = new TextView(context);
        closeIcon.setText("X");
        closeIcon.setPadding(16, 8, 16, 8);
        // The icon starts hidden, and startLoading hides it again; getCloseIcon lets a caller
        // reveal it.
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(v -> close());
        addView(closeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        loading = true;
        closeIcon.setVisibility(View.GONE);
    }

    public void onAdLoaded() {
        // Only a banner that is loading and not already showing takes the ad, so a repeated
        // onAdLoaded adds no second view.
        if (!loading || showing) {
            return;
        }
        loading = false;
        // The ad view is built only when the context is an Activity. Otherwise the banner still
        // shows, with no ad view.
        View ad = getContext() instanceof Activity ? AdRegistry.get(SLOT).createView((Activity) getContext()) : null;
        if (ad != null) {
            // Index 0 puts the ad below the close icon, because FrameLayout draws later children
            // on top.
            addView(ad, 0);
        }
        showing = true;
        setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public View getCloseIcon() {
        return closeIcon;
    }

    public void close() {
        loading = false;
        showing = false;
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onClosed(this);
        }
    }
}
