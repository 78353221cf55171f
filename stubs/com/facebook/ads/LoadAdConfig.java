// Stand-in for the Audience Network SDK's load configuration, one for every kind of ad: a load answers no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    public final L listener;

    LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** Posts the no-fill error to the listener on the main looper, after loadAd() has returned. */
    void postNoFill(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public static class Builder<L extends AdListener> {
        public L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
