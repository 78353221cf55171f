// Stand-in for the MoPub SDK's banner view: an empty frame whose loads answer no fill.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public String adUnitId;
    public MoPubAdSize adSize;
    public BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no ad request and only reports NO_FILL to the listener, unlike MoPub, which fetches a
     * banner and may call onBannerLoaded.
     */
    public void loadAd() {
        MoPubErrorCode.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
    }

    public enum MoPubAdSize {
        MATCH_VIEW, HEIGHT_50, HEIGHT_90, HEIGHT_250, HEIGHT_280
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
