/*
 * Static helpers that create, show, check, render and destroy MoPub ads of four types. Each create
 * method first checks that the SDK is initialized. If it is not, it reports failure code 33333 and
 * returns null. Otherwise it builds the MoPub object, attaches a listener that turns MoPub
 * callbacks into calls on the app listener tagged with an AdType, starts loading, and wraps the
 * object with its config in an AdOverlayHolder. Callers pass the wrapped object back to showAd,
 * isAdReady, getAdView and destroyAd, which cast it by AdType, so the type must match the object
 * created. Rewarded ads use MoPub's static rewarded-video API, so their holder carries a plain new
 * Object and their checks go by placement string.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.lang.ref.WeakReference;
import java.util.Set;

public class MoPubAdFactory {

    /**
     * Loads a native ad that can be rendered with either a static or a video layout; the loaded
     * NativeAd reaches the app only through the listener.
     */
    public static AdOverlayHolder createNativeAd(Activity activity, final AdConfigItem config, final AdSlotListener listener) {

        if (MoPub.isSdkInitialized()) {

            String adUnitId = config.getAdUnitId();
            MoPubNative moPubNative = new MoPubNative(activity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {

                @Override
                public void onNativeLoad(final NativeAd nativeAd) {

                    // The NativeAd is handed over before onAdLoaded fires, so the listener already
                    // has it when the loaded event arrives; impression and click forwarding is
                    // attached only after that.
                    listener.onNativeAdLoaded(nativeAd);
                    listener.onAdLoaded(AdType.NATIVE);
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            listener.onAdShown(AdType.NATIVE);
                        }

                        @Override
                        public void onClick(View view) {
                            listener.onAdClicked(AdType.NATIVE);
                        }
                    });
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // The MoPub error enum is reduced to its integer code, the same form used for
                    // the 33333 not-initialized code.
                    listener.onAdFailed(AdType.NATIVE, errorCode.getIntCode());
                }
            });

            // *********** NATIVE ****************
            ViewBinder viewBinder = (new ViewBinder.Builder(LayoutIds.gnt_mp_medium_static_template_view))
                    .titleId(ViewIds.native_title).textId(ViewIds.native_text)
                    .mainImageId(ViewIds.native_main_image)
                    .iconImageId(ViewIds.native_icon_image)
                    .callToActionId(ViewIds.native_cta)
                    .privacyInformationIconImageId(ViewIds.native_privacy_information_icon_image)
                    .sponsoredTextId(ViewIds.native_sponsored_text_view).build();

            // The static renderer uses the view IDs bound above, including a main image slot; the
            // video binder below uses a media layout instead.
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            // *********** NATIVE VIDEO ******************
            MediaViewBinder videoViewBinder = (new MediaViewBinder.Builder(LayoutIds.gnt_mp_medium_video_template_view)).titleId(ViewIds.native_title).textId(ViewIds.native_text)
                    .mediaLayoutId(ViewIds.native_media_layout).iconImageId(ViewIds.native_icon_image)
                    .callToActionId(ViewIds.native_cta).privacyInformationIconImageId(ViewIds.native_privacy_information_icon_image)
                    .sponsoredTextId(ViewIds.native_sponsored_text_view)
                    .build();

            MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(videoViewBinder);

            // *********** NATIVE VIDEO END ****************
            moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
            // Both renderers are registered before makeRequest, so a loaded ad can be matched to
            // either the static or the video layout.
            moPubNative.registerAdRenderer(videoRenderer);
            moPubNative.makeRequest();

            // The holder wraps the MoPubNative loader, not the NativeAd; the NativeAd later comes
            // back as the adView argument of destroyAd, isAdReady and getAdView.
            return new AdOverlayHolder(moPubNative, config);
        } else {
            // 33333 is reported when the SDK has not been initialized
            listener.onAdFailed(AdType.NATIVE, 33333);
        }
        // Only the uninitialized branch reaches here, so a null return always follows an
        // onAdFailed call.
        return null;
    }

    public static AdOverlayHolder createInterstitialAd(Activity activity, final AdConfigItem config, final AdEventListener listener) {

        if (MoPub.isSdkInitialized()) {
            MoPubInterstitial moPubInterstitial = new MoPubInterstitial(activity, config.getAdUnitId());
            // Each interstitial callback is forwarded one-to-one with the INTERSTITIAL type, and
            // failures pass the integer error code.
            moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    listener.onAdClicked(AdType.INTERSTITIAL);
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    listener.onAdClosed(AdType.INTERSTITIAL);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    listener.onAdFailed(AdType.INTERSTITIAL, errorCode.getIntCode());
                }

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    listener.onAdLoaded(AdType.INTERSTITIAL);
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    listener.onAdShown(AdType.INTERSTITIAL);
                }
            });

            // Loading starts right away; showAd later shows the ad only once isReady is true.
            moPubInterstitial.load();
            return new AdOverlayHolder(moPubInterstitial, config);
        } else {
            listener.onAdFailed(AdType.INTERSTITIAL, 33333);
        }
        return null;
    }

    public static AdOverlayHolder createRewardedVideoAd(Activity activity, final AdConfigItem config, final AdEventListener listener) {
        if (MoPub.isSdkInitialized()) {
            // setRewardedVideoListener is static, so each call replaces the single listener for
            // all rewarded ad units; the callbacks forward events without checking adUnitId.
            MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                    listener.onAdLoaded(AdType.REWARDED);
                }

                @Override
                public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                    listener.onAdFailed(AdType.REWARDED, errorCode.getIntCode());
                }

                @Override
                public void onRewardedVideoStarted(@NonNull String adUnitId) {
                    listener.onAdShown(AdType.REWARDED);
                }

                @Override
                public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                }

                @Override
                public void onRewardedVideoClicked(@NonNull String adUnitId) {
                    listener.onAdClicked(AdType.REWARDED);
                }

                @Override
                public void onRewardedVideoClosed(@NonNull String adUnitId) {
                    listener.onAdClosed(AdType.REWARDED);
                }

                @Override
                public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                    // Reward delivery is signalled on completion, separately from onAdClosed, so
                    // the two may arrive as distinct events.
                    listener.onRewarded(AdType.REWARDED);
                }
            });

            // The rewarded video is loaded under the config's ad unit id, which is the string
            // later checked by hasRewardedVideo in showAd and isAdReady.
            MoPubRewardedVideos.loadRewardedVideo(config.getAdUnitId());
            // No MoPub instance exists for rewarded ads, so the holder gets a fresh Object that
            // destroyAd and showAd never cast.
            return new AdOverlayHolder(new Object(), config);
        } else {
            listener.onAdFailed(AdType.REWARDED, 33333);
        }
        return null;
    }

    public static AdOverlayHolder createBannerAd(Activity activity, final AdConfigItem config, final AdEventListener listener) {
        if (MoPub.isSdkInitialized()) {
            MoPubView moPubView = new MoPubView(activity);
            moPubView.setAdUnitId(config.getAdUnitId());
            // The config's size string is mapped through toMoPubAdSize, so unknown sizes still
            // yield a valid banner height.
            moPubView.setAdSize(toMoPubAdSize(config.getSize()));
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(@NonNull MoPubView banner) {
                    listener.onAdLoaded(AdType.BANNER);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    listener.onAdFailed(AdType.BANNER, errorCode.getIntCode());
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                    listener.onAdClicked(AdType.BANNER);
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
            // Loading starts immediately; the view itself is handed out later by getAdView.
            moPubView.loadAd();
            return new AdOverlayHolder(moPubView, config);
        } else {
            listener.onAdFailed(AdType.BANNER, 33333);
        }
        return null;
    }

    /**
     * A null size throws on hashCode; a hash match alone is not enough, because each case also
     * compares the full string.
     */
    public static MoPubView.MoPubAdSize toMoPubAdSize(String size) {
        // each size name is matched by its hash first, then by its decoded value
        switch (size.hashCode()) {

            case -1915008769:
                if (size.equals(StringDecoder.decode(""))) {
                    return MoPubView.MoPubAdSize.MATCH_VIEW;
                }
                break;

            case 1172144307:
                if (size.equals(StringDecoder.decode(""))) {
                    return MoPubView.MoPubAdSize.HEIGHT_50;
                }
                break;

            case 1172144431:
                if (size.equals(StringDecoder.decode(""))) {
                    return MoPubView.MoPubAdSize.HEIGHT_90;
                }
                break;

            case 1976732469:
                if (size.equals(StringDecoder.decode(""))) {
                    return MoPubView.MoPubAdSize.HEIGHT_250;
                }
                break;

            case 1976732562:
                if (size.equals(StringDecoder.decode(""))) {
                    return MoPubView.MoPubAdSize.HEIGHT_280;
                }
                break;

            default:
                break;
        }
        // Any size not matched above, including one that collides on hash but differs in text,
        // falls back to HEIGHT_250.
        return MoPubView.MoPubAdSize.HEIGHT_250;
    }

    /**
     * The cast on ad must agree with adType or a ClassCastException results. For NATIVE both the
     * loader and, when adView is a NativeAd, the loaded ad are destroyed.
     */
    public static void destroyAd(Object ad, AdType adType, Object adView) {
        switch (adType) {
            case BANNER:
                ((MoPubView) ad).destroy();
                break;
            case INTERSTITIAL:
                ((MoPubInterstitial) ad).destroy();
                break;
            case NATIVE:
                ((MoPubNative) ad).destroy();
                if (adView instanceof NativeAd) {
                    ((NativeAd) adView).destroy();
                }
                break;
        }
    }

    /**
     * Banners and natives are shown by placing their view from getAdView, so nothing happens here
     * for them. Interstitials show only when ready. Rewarded videos show only when one is cached
     * for placement, which must be the ad unit id used to load them.
     */
    public static void showAd(Object moPub, AdType adType, String placement, WeakReference<Activity> activityRef, AdSlotListener listener) {
        switch (adType) {
            case BANNER:
                return;
            case INTERSTITIAL:
                MoPubInterstitial interstitial = (MoPubInterstitial) moPub;
                if (interstitial.isReady()) {
                    interstitial.show();
                }
                break;
            case REWARDED:
                if (MoPubRewardedVideos.hasRewardedVideo(placement)) {
                    MoPubRewardedVideos.showRewardedVideo(placement);
                }
                break;
            case NATIVE:
                return;
        }
    }

    /**
     * Reports whether showAd or getAdView would currently have something to present for the given
     * type.
     */
    public static boolean isAdReady(Object moPub, AdType adType, Object adView, String placement) {
        switch (adType) {
            case BANNER:
                return true;
            case INTERSTITIAL:
                return ((MoPubInterstitial) moPub).isReady();
            case REWARDED:
                return MoPubRewardedVideos.hasRewardedVideo(placement);
            case NATIVE:
                // A native ad counts as ready once the loaded NativeAd has been received and
                // passed in as adView.
                return adView != null;

        }
        // Any AdType not listed above is reported as ready.
        return true;
    }

    public static View getAdView(Context context, Object ad, AdConfigItem config, AdSlotListener listener, Object adView) {
        AdType adType = config.getAdType();
        switch (adType) {
            case BANNER:
                // Banners report shown here, each time their view is handed out, because the
                // banner listener has no shown callback.
                listener.onAdShown(adType);
                return (MoPubView) ad;
            case INTERSTITIAL:
                // Interstitial and rewarded ads are full-screen and shown through showAd, so they
                // have no view to return.
                return null;
            case REWARDED:
                return null;
            case NATIVE:
                // The listener's option flag is passed through as the testMode argument.
                return createAdapterView(context, adView, listener.isOptionEnabled());
        }
        return null;
    }

    public static View createAdapterView(Context context, Object adView, boolean testMode) {
        // Only a loaded NativeAd yields a view; any other adView, including null, gives null.
        if (adView instanceof NativeAd) {
            // No convert view or parent is passed, so a new view is built on every call.
            return new AdapterHelper(context, 0, 3)
                    .getAdView(null,
                            null,
                            (NativeAd) adView,
                            new ViewBinder.Builder(0).build());
        }
        return null;
    }
}
