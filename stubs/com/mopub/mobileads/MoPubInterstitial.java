// Stand-in for the MoPub SDK's interstitial: loads answer no fill, it is never ready and show does nothing.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public final Activity activity;
    public final String adUnitId;
    public InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no ad request and only reports NO_FILL to the listener through MoPubErrorCode.post,
     * unlike MoPub, which fetches an ad and may call onInterstitialLoaded.
     */
    public void load() {
        MoPubErrorCode.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
