// Stand-in for the MoPub SDK's loaded native ad (none is ever loaded here).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public MoPubNativeEventListener listener;

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
