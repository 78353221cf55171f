/*
 * Wraps the Audience Network SDK for four ad formats. Each get method builds the SDK ad object for
 * the config's placement and starts its load. It attaches a listener that forwards SDK callbacks
 * to an AdEventListener tagged with that format's AdType. It returns the ad in an AdOverlayHolder
 * before loading finishes. Later calls pass that same Object with its AdType: isAdLoaded,
 * getAdView, showAd and destroyAd cast it back to the SDK class for that type, so the type given
 * must match the one it was created with.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

public class FacebookAdLoader implements AudienceNetworkAds.InitListener {

    /**
     * Only these four types have loaders here. For any other type, destroyAd and showAd do
     * nothing, getAdView returns null and isAdLoaded returns true.
     */
    public static boolean isSupportedType(AdType type) {
        return type == AdType.NATIVE
                || type == AdType.BANNER
                || type == AdType.INTERSTITIAL
                || type == AdType.REWARDED;
    }

    public static void init(Context context) {
        // Skips setup when the SDK already reports itself initialized, so repeated calls do not
        // register another listener. The new FacebookAdLoader instance serves only as the init
        // listener.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new FacebookAdLoader())
                    .initialize();
        }
    }

    /**
     * Loading is asynchronous: the holder comes back at once, and the caller learns of success or
     * failure only through listener.onAdLoaded or listener.onError, which carries the SDK's error
     * code.
     */
    public static AdOverlayHolder getInterstitial(Activity activity, AdConfigItem config, AdEventListener listener) {
        InterstitialAd interstitial = new InterstitialAd(activity, config.getPlacementId());
        interstitial.loadAd(interstitial.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    // Display has no matching AdEventListener event, so it is dropped; dismissal
                    // below is reported as onDismissed.
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        listener.onDismissed(AdType.INTERSTITIAL);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        listener.onError(AdType.INTERSTITIAL, adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        listener.onAdLoaded(AdType.INTERSTITIAL);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        listener.onAdClicked(AdType.INTERSTITIAL);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        listener.onImpression(AdType.INTERSTITIAL);
                    }
                })
                .build());
        return new AdOverlayHolder(interstitial, config);
    }

    /**
     * Same flow as getInterstitial, except that media download completion is ignored and there is
     * no dismiss event. The native ad is turned into a view later by getAdView.
     */
    public static AdOverlayHolder getNative(Activity context, AdConfigItem config, AdEventListener listener) {
        NativeAd nativeAd = new NativeAd(context, config.getPlacementId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(AdType.NATIVE, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(AdType.NATIVE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(AdType.NATIVE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onImpression(AdType.NATIVE);
            }
        }).build());
        return new AdOverlayHolder(nativeAd, config);
    }

    /**
     * Rewarded video adds two events: closing maps to onDismissed, and watching to the end maps to
     * onCompleted, the only place in this class that reports completion.
     */
    public static AdOverlayHolder getRewarded(Activity context, AdConfigItem config, AdEventListener listener) {
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, config.getPlacementId());
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(AdType.REWARDED, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(AdType.REWARDED);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(AdType.REWARDED);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onImpression(AdType.REWARDED);
            }

            @Override
            public void onRewardedVideoClosed() {
                listener.onDismissed(AdType.REWARDED);
            }

            @Override
            public void onRewardedVideoCompleted() {
                listener.onCompleted(AdType.REWARDED);
            }
        }).build());
        return new AdOverlayHolder(rewardedVideoAd, config);
    }

    public static AdOverlayHolder getBanner(Activity context, AdConfigItem config, AdEventListener listener) {
        // The banner size comes from the config's size key via getAdSize; an unrecognized key
        // gives the 250-high rectangle.
        AdView adView = new AdView(context, config.getPlacementId(), getAdSize(config));
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(AdType.BANNER, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(AdType.BANNER);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(AdType.BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onImpression(AdType.BANNER);
            }
        }).build());
        return new AdOverlayHolder(adView, config);
    }

    /**
     * The type must match the object's real class, or the cast throws ClassCastException.
     */
    public static void destroyAd(Object ad, AdType type) {
        switch (type) {
            case BANNER:
                ((AdView) ad).destroy();
                break;
            case INTERSTITIAL:
                ((InterstitialAd) ad).destroy();
                break;
            // A native ad is unregistered from its view before it is destroyed.
            case NATIVE:
                ((NativeAd) ad).unregisterView();
                ((NativeAd) ad).destroy();
                break;
            case REWARDED:
                ((RewardedVideoAd) ad).destroy();
                break;
            default:
        }
    }

    /**
     * Only native and banner ads yield a view. A native ad is laid out by NativeAdViewFactory
     * using the slot's compact flag and the config's layout name, and a banner is already its own
     * AdView. Every other type yields null. The type is taken from the config, not passed in.
     */
    public static View getAdView(Context context, Object adData, AdConfigItem configItem, AdSlotListener nativeAdListener) {
        AdType adType = configItem.getType();
        View adView = null;
        switch (adType) {
            case NATIVE:
                adView = getNativeAdLayout(context, (NativeAd) adData, nativeAdListener.isCompact(), configItem.getLayoutName());
                break;
            case BANNER:
                adView = (AdView) adData;
                break;
            default:
        }
        return adView;
    }

    /**
     * Interstitial, native and rewarded ads ask the SDK whether they are loaded. Banners and other
     * types always report true, so a banner whose load failed still returns true here.
     */
    public static boolean isAdLoaded(Object ad, AdType type) {
        switch (type) {
            case BANNER:
                break;
            case INTERSTITIAL:
                return ((InterstitialAd) ad).isAdLoaded();
            case NATIVE:
                return ((NativeAd) ad).isAdLoaded();
            case REWARDED:
                return ((RewardedVideoAd) ad).isAdLoaded();
            default:
                return true;

        }
        return true;
    }

    public static View getNativeAdLayout(Context context, NativeAd nativeAdData, boolean isCompact, String layoutName) {
        return NativeAdViewFactory.create(context, nativeAdData, isCompact, layoutName);
    }

    /**
     * Native and banner display goes through helpers that take the slot listener's container and
     * RequestContext's context. Interstitial and rewarded ads are shown only if already loaded;
     * otherwise the call does nothing and reports nothing.
     */
    public static void showAd(Object ad, AdType type, String presentationName, WeakReference<Activity> weakReferenceContext, AdSlotListener nativeAdListener) {
        switch (type) {
            case NATIVE:
                InterstitialHelper.display(RequestContext.getContext(), nativeAdListener.getContainer());
                break;
            case BANNER:
                BannerHelper.display(RequestContext.getContext(), nativeAdListener.getContainer());
                break;
            case REWARDED:
                RewardedVideoAd rewardedVideoAd = ((RewardedVideoAd) ad);
                if (rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.show();
                }
                break;
            case INTERSTITIAL:
                InterstitialAd interstitialAd = ((InterstitialAd) ad);
                if (interstitialAd.isAdLoaded()) {
                    // show is posted through a Handler on the calling thread's looper, so it runs
                    // on a later pass of that looper rather than inside this call.
                    new Handler().post(new Runnable() {
                        public void run() {
                            interstitialAd.show();
                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Called by the SDK when initialization finishes; only the result message is logged, whether
     * or not setup succeeded.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        ErrorReporter.log(result.getMessage());
    }

    /**
     * Maps the config's size string to an AdSize in two steps: first the string to an index, then
     * the index to an SDK constant.
     */
    public static AdSize getAdSize(AdConfigItem config) {
        String size = config.getSize();
        // The size keys are stored encoded, so match on their hash codes first.
        int sizeIndex;
        // Each hash case still compares the full string, since different strings can share a hash
        // code. A hash match whose text differs gives -1.
        switch (size.hashCode()) {
            case 655484768:
                if (size.equals(StringDecoder.decode(""))) {
                    sizeIndex = 1;
                    break;
                }
                sizeIndex = -1;
                break;
            case 655484892:
                if (size.equals(StringDecoder.decode(""))) {
                    sizeIndex = 2;
                    break;
                }
                sizeIndex = -1;
                break;
            case 1854737445:
                if (size.equals(StringDecoder.decode(""))) {
                    sizeIndex = 3;
                    break;
                }
                sizeIndex = -1;
                break;
            case 1976753244:
                if (size.equals(StringDecoder.decode(""))) {
                    sizeIndex = 0;
                    break;
                }
                sizeIndex = -1;
                break;
            // A size with no matching hash also gives -1.
            default:
                sizeIndex = -1;
                break;
        }
        // Index 3 and -1 both fall through to the default, so the fourth key and any unknown size
        // both give RECTANGLE_HEIGHT_250.
        switch (sizeIndex) {
            case 0:
                return AdSize.BANNER_320_50;
            case 1:
                return AdSize.BANNER_HEIGHT_50;
            case 2:
                return AdSize.BANNER_HEIGHT_90;
            default:
                return AdSize.RECTANGLE_HEIGHT_250;
        }
    }
}
