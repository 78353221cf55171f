/*
 * Wraps one network-specific ad object with its AdConfigItem and sends each operation to the
 * helper class for the network family given by the config's network type. show, isReady, release
 * and createView all check target first; a null target means nothing was loaded or release already
 * ran. Only the third family's helper receives the extra object. The placement family is handled
 * by show and isReady only: release has no destroy step for it and createView returns null for it.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class AdOverlayHolder implements AdSlot {

   public int flags;
   public Object target;
   public Object extra;
   public AdConfigItem config;
   /**
    * Reset to false by release and not otherwise changed in this class.
    */
   public boolean attached;

   /**
    * extra starts as null. config must be non-null whenever target is, because every method reads
    * config after the target check.
    */
   public AdOverlayHolder(Object target, AdConfigItem config) {
      this.target = target;
      this.config = config;
      this.extra = null;
      this.attached = false;
   }

   /**
    * Does nothing when target is null. The family helper gets the ad object, the ad type, the unit
    * ID, the weak activity reference and the callback.
    */
   public void show(WeakReference<Activity> activityRef, AdSlotListener callback) {
      if (this.target == null) {
         return;
      }

      switch (this.config.getNetworkType()) {
         case FACEBOOK_NATIVE:
         case FACEBOOK_BANNER:
         case FACEBOOK_INTERSTITIAL:
         case FACEBOOK_REWARDED:
            FacebookAdLoader.showAd(this.target, this.config.getAdType(), this.config.getAdUnitId(), activityRef, callback);
            return;
         case LOADER_NATIVE:
         case LOADER_BANNER:
         case LOADER_INTERSTITIAL:
         case LOADER_REWARDED:
            AdLoaderHelper.showAd(this.target, this.config.getAdType(), this.config.getAdUnitId(), activityRef, callback);
            return;
         case MOPUB_NATIVE:
         case MOPUB_BANNER:
         case MOPUB_INTERSTITIAL:
         case MOPUB_REWARDED:
            MoPubAdFactory.showAd(this.target, this.config.getAdType(), this.config.getAdUnitId(), activityRef, callback);
            // This break has the same effect as the returns in the other cases, since nothing
            // follows the switch.
            break;
         case PLACEMENT_INTERSTITIAL:
         case PLACEMENT_REWARDED:
            PlacementChecker.showAd(this.target, this.config.getAdType(), this.config.getAdUnitId(), activityRef, callback);
            return;
      }

   }

   /**
    * Returns false when there is no target. Network types not listed here fall to the default and
    * report true.
    */
   public boolean isReady() {
      if (this.target == null) {
         return false;
      } else {
         switch (this.config.getNetworkType()) {
            case FACEBOOK_NATIVE:
            case FACEBOOK_BANNER:
            case FACEBOOK_INTERSTITIAL:
            case FACEBOOK_REWARDED:
               return FacebookAdLoader.isAdLoaded(this.target, this.config.getAdType());
            case LOADER_NATIVE:
            case LOADER_BANNER:
            case LOADER_INTERSTITIAL:
            case LOADER_REWARDED:
               return AdLoaderHelper.isAdLoaded(this.target, this.config.getAdType());
            case MOPUB_NATIVE:
            case MOPUB_BANNER:
            case MOPUB_INTERSTITIAL:
            case MOPUB_REWARDED:
               return MoPubAdFactory.isAdReady(this.target, this.config.getAdType(), this.extra, this.config.getAdUnitId());
            case PLACEMENT_INTERSTITIAL:
            case PLACEMENT_REWARDED:
               return PlacementChecker.isAdReady(this.target, this.config.getAdType(), this.config.getAdUnitId());
            default:
               return true;
         }
      }
   }

   /**
    * Destroys the ad through its family helper, then clears every field, so later show, isReady
    * and createView calls see a null target. A second call only clears the fields again. Placement
    * types reach the default branch, so nothing is destroyed for them before the fields are
    * cleared.
    */
   public void release() {
      if (this.target == null) {
         this.config = null;
         this.extra = null;
         this.attached = false;
      } else {
         switch (this.config.getNetworkType()) {
            case FACEBOOK_NATIVE:
            case FACEBOOK_BANNER:
            case FACEBOOK_INTERSTITIAL:
            case FACEBOOK_REWARDED:
               FacebookAdLoader.destroyAd(this.target, this.config.getAdType());
               break;
            case LOADER_NATIVE:
            case LOADER_BANNER:
            case LOADER_INTERSTITIAL:
            case LOADER_REWARDED:
               AdLoaderHelper.destroyAd(this.target, this.config.getAdType());
               break;
            case MOPUB_NATIVE:
            case MOPUB_BANNER:
            case MOPUB_INTERSTITIAL:
            case MOPUB_REWARDED:
               MoPubAdFactory.destroyAd(this.target, this.config.getAdType(), this.extra);
               break;
            default:
               break;
         }

         // Cleared only after the destroy call, because the helpers still need target and config.
         this.target = null;
         this.config = null;
         this.extra = null;
         this.attached = false;
      }
   }

   /**
    * Returns null when nothing is loaded or when the network type has no view helper, which
    * includes both placement types.
    */
   public View createView(Context context, AdSlotListener listener) {
      if (this.target == null) {
         return null;
      } else {
         switch (this.config.getNetworkType()) {
            case FACEBOOK_NATIVE:
            case FACEBOOK_BANNER:
            case FACEBOOK_INTERSTITIAL:
            case FACEBOOK_REWARDED:
               return FacebookAdLoader.getAdView(context, this.target, this.config, listener);
            case LOADER_NATIVE:
            case LOADER_BANNER:
            case LOADER_INTERSTITIAL:
            case LOADER_REWARDED:
               return AdLoaderHelper.createAdView(context, this.target, this.config, listener);
            case MOPUB_NATIVE:
            case MOPUB_BANNER:
            case MOPUB_INTERSTITIAL:
            case MOPUB_REWARDED:
               return MoPubAdFactory.getAdView(context, this.target, this.config, listener, this.extra);
            default:
               return null;
         }
      }
   }

   /**
    * Reads config without the target check, so it must not be called after release, which sets
    * config to null.
    */
   public AdType getType() {
      return this.config.getAdType();
   }
}
