// Stand-in for the Google Mobile Ads SDK's native ad loader: every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Every load ends in no fill and the native listener is never called, unlike the real
        // loader, which can deliver a native ad.
        LoadAdError.postNoFill(listener);
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public AdListener listener;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
