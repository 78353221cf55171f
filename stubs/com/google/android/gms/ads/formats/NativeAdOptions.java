// Stand-in for the Google Mobile Ads SDK's native ad options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
