/*
 * Loads and shows Google Mobile Ads in four formats: native, banner, interstitial and rewarded.
 * Each load method builds a request, connects the SDK callbacks to the caller's listener tagged
 * with the matching AdType, starts loading, and returns an AdOverlayHolder at once, before any
 * result arrives. The caller later passes the stored ad object and its type to isAdLoaded, showAd
 * or createAdView, and finally to destroyAd. Every one of these switches on the type and casts the
 * object to match, so the object and the type must belong together.
 */
package com.prinenia;

import static com.prinenia.AdType.BANNER;
import static com.prinenia.AdType.INTERSTITIAL;
import static com.prinenia.AdType.NATIVE;
import static com.prinenia.AdType.REWARDED;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Helper class for loading and showing ads.
 */
public class AdLoaderHelper {

    /**
     * Only these four formats have load, show and view paths below; any other AdType value is
     * rejected here.
     */
    public static boolean isSupportedType(AdType type) {
        return type == NATIVE || type == BANNER ||
                type == INTERSTITIAL || type == REWARDED;
    }

    /**
     * The listener is attached before loadAd, so no load callback can be missed. The returned
     * holder wraps an ad that may still be loading, so callers check isAdLoaded before showing it.
     */
    public static AdOverlayHolder loadInterstitial(Activity activity, final AdConfigItem config,
               final AdEventListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(config.getAdUnitId());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(INTERSTITIAL);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only the numeric error code is forwarded; the message and domain of the
                // LoadAdError are dropped.
                listener.onAdFailedToLoad(INTERSTITIAL, loadAdError.getCode());
            }

            @Override
            public void onAdOpened() {
                // The overlay opening is what this helper reports as "shown" for interstitials.
                listener.onAdShown(INTERSTITIAL);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(INTERSTITIAL);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked(INTERSTITIAL);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        return new AdOverlayHolder(interstitialAd, config);
    }

    /**
     * The load callback only reports success or failure. Show-time events such as the reward come
     * later through the callback that showAd hands to RewardedAd.show.
     */
    public static AdOverlayHolder loadRewarded(Activity activity, final AdConfigItem config,
            final AdEventListener listener) {
        RewardedAd rewardedAd = new RewardedAd(activity, config.getAdUnitId());
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                listener.onAdLoaded(REWARDED);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailedToLoad(REWARDED, loadAdError.getCode());
            }
        });
        return new AdOverlayHolder(rewardedAd, config);
    }

    public static AdOverlayHolder loadBanner(Activity activity,
                             final AdConfigItem config, final AdEventListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(config.getAdUnitId());
        // The size string from the config picks the AdSize before loading, because the view needs
        // a size before its request is sent.
        AdSize adSize = getAdSize(activity, config.getSize());
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(BANNER);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                listener.onAdFailedToLoad(BANNER, adError.getCode());
            }

            // For banners, opening an overlay is reported as a click. The banner's "shown" event
            // is sent from createAdView, not from here.
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                listener.onAdClicked(BANNER);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return new AdOverlayHolder(adView, config);
    }

    /**
     * Only banners and native ads are destroyed; interstitial and rewarded objects are left alone.
     * adObject must be the class that matches type, or the cast throws ClassCastException.
     */
    public static void destroyAd(Object adObject, AdType type){
        switch (type) {
            case BANNER:
                ((AdView)adObject).destroy();
                break;
            case NATIVE:
                ((UnifiedNativeAd)adObject).destroy();
                break;
        }
    }

    /**
     * The comparisons run in order and the first match wins. A size matching none of them falls
     * back to MEDIUM_RECTANGLE. size must be non-null, because equals is called on it.
     */
    public static AdSize getAdSize(Activity activity, String size){
        if (size.equals(StringDecoder.decode(""))) {
            return getAdaptiveSize(activity);
        } else if (size.equals(StringDecoder.decode(""))) {
            return AdSize.MEDIUM_RECTANGLE;
        } else if (size.equals(StringDecoder.decode(""))) {
            return AdSize.LARGE_BANNER;
        } else if (size.equals(StringDecoder.decode(""))) {
            return AdSize.SMART_BANNER;
        } else if (size.equals(StringDecoder.decode(""))) {
            return AdSize.BANNER;
        }
        return AdSize.MEDIUM_RECTANGLE;
    }

    public static AdSize getAdaptiveSize(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted from pixels to density-independent units and truncated. For
        // example, 1080 px at density 2.625 gives 411.43, which becomes 411.
        int adWidth = (int)(widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * The returned holder carries a null ad object, because the native ad only exists once it
     * loads. The loaded ad reaches the listener later as a new holder through onNativeAdLoaded,
     * and onAdLoaded(NATIVE) also fires.
     */
    public static AdOverlayHolder loadNative(Activity activity, final AdConfigItem config,
            final AdSlotListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(activity,
                config.getAdUnitId());
        AdLoader adLoader = builder
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(
                        UnifiedNativeAd unifiedNativeAd) {
                    listener.onNativeAdLoaded(new AdOverlayHolder(unifiedNativeAd, config));
                }
                })
                .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    listener.onAdFailedToLoad(NATIVE, loadAdError.getCode());
                }

                @Override
                public void onAdImpression() {
                    // For native ads, "shown" means an impression was recorded, not that the view
                    // was attached.
                    listener.onAdShown(NATIVE);
                }

                @Override
                public void onAdLoaded() {
                    listener.onAdLoaded(NATIVE);
                }

                // Close events for native ads are not forwarded to the listener.
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked(NATIVE);
                }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        return new AdOverlayHolder(null, config);
    }

    /**
     * Dispatches on type. Native and banner ads are handed to their helpers with the listener's
     * placement. An interstitial is shown only if it has already loaded; otherwise the call does
     * nothing.
     */
    public static void showAd(final Object adObject, AdType type, String adUnitId,
             WeakReference<Activity> activityRef,
             final AdSlotListener listener){
        switch (type) {
            case NATIVE:
                InterstitialHelper.show(RequestContext.getContext(),
                        listener.getPlacement());
                break;
            case BANNER:
                BannerHelper.show(RequestContext.getContext(),
                        listener.getPlacement());
                break;
            case INTERSTITIAL:
                final InterstitialAd interstitialAd = (InterstitialAd)adObject;
                if (interstitialAd.isLoaded()) {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, normally the main thread. The show call is posted to
                    // run after the current message.
                    Handler handler = new Handler();
                    handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.show();
                            }
                        }
                    );
                }
                break;
            case REWARDED:
                RewardedAd rewardedAd = (RewardedAd)adObject;
                // The rewarded ad needs a live Activity. If the weak reference is null or its
                // Activity has been collected, nothing is shown. The listener becomes the
                // RewardedAd.show callback.
                if(activityRef!=null && activityRef.get()!=null) {
                    rewardedAd.show(activityRef.get(), listener);
                }
                break;
        }
    }

    public static boolean isAdLoaded(final Object adObject, AdType type) {
        switch (type) {
            // Native and banner objects report true without checking, since their load result
            // arrives through callbacks. Interstitial and rewarded ads ask the SDK. Any other type
            // also yields true.
            case NATIVE:
            case BANNER:
                return true;
            case INTERSTITIAL:
                return ((InterstitialAd)adObject).isLoaded();
            case REWARDED:
                return ((RewardedAd)adObject).isLoaded();
        }
        return true;
    }

    /**
     * Native ads are rendered from the config's template. Banners return the AdView itself and
     * report "shown" at this moment. Every other type yields null.
     */
    public static View createAdView(Context context,
                                    Object adObject, AdConfigItem config, AdSlotListener listener) {
        AdType type = config.getType();
        switch (type) {
            case NATIVE:
                return createNativeView(context,
                        (UnifiedNativeAd)adObject, listener.isTestMode(),config.getTemplate());
            case BANNER:
                listener.onAdShown(BANNER);
                return (AdView)adObject;
        }
        return null;
    }

    public static View createNativeView(Context context, UnifiedNativeAd nativeAd,
                                        boolean testMode, String template) {
        return NativeAdViewFactory.createView(context,
                nativeAd, testMode, template);
    }
}
