// Stand-in for the MoPub SDK's native ad request: every request answers no fill on the main looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    public final Context context;
    public final String adUnitId;
    public final MoPubNativeNetworkListener listener;
    public final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    /**
     * Makes no request: it only posts NETWORK_NO_FILL to the listener on the main looper, where
     * MoPub may call onNativeLoad.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public void destroy() {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
