/*
 * Presents a mediation adapter as a unified native ad by splitting the work between two objects:
 * content getters read from adapterInfo, and lifecycle and bundle calls go to adapterDelegate.
 * Several getters forward to methods with other names: getIcon returns getMediaContent, getImage
 * returns getIcon and getMediaContent returns getLoadInfo. Follow the calls rather than the names
 * when changing one.
 */
package com.prinenia;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

public final class MediationAdapterWrapper extends UnifiedNativeAdBase {
  @Nullable
  public final String adapterClassName;
  public final AdAdapter adapterDelegate;
  public final AdInfoProvider adapterInfo;

  public MediationAdapterWrapper(@Nullable String adapterClassName,
      AdAdapter adapterDelegate, AdInfoProvider adapterInfo) {
    this.adapterClassName = adapterClassName;
    this.adapterDelegate = adapterDelegate;
    this.adapterInfo = adapterInfo;
  }

  @Override
  public final String getHeadline() {
    return adapterInfo.getHeadline();
  }

  @Override
  public final MediaContent getIcon() {
    return adapterInfo.getMediaContent();
  }

  /**
   * Forwards the bundle to the delegate's initialize method.
   */
  @Override
  public final void saveState(Bundle bundle) {
    this.adapterDelegate.initialize(bundle);
  }

  @Override
  public final void destroy() {
    this.adapterDelegate.destroy();
  }

  /**
   * The result comes straight from the delegate's canShow.
   */
  @Override
  public final boolean handleBundle(Bundle bundle) {
    return this.adapterDelegate.canShow(bundle);
  }

  @Override
  public final void loadBundle(Bundle bundle) {
    this.adapterDelegate.handleExtras(bundle);
  }

  @Override
  public final Bundle getExtras() {
    return this.adapterInfo.getExtras();
  }

  @Override
  public final String getMediationAdapterClassName() {
    // May be null and is returned as given.
    return this.adapterClassName;
  }

  @Override
  public final VideoController getVideoController() {
    return this.adapterInfo.getVideoController();
  }

  @Override
  public final String getCallToAction() {
    return this.adapterInfo.getCallToActionText();
  }

  @Override
  public final String getPrice() {
    return this.adapterInfo.getPrice();
  }

  @Override
  public final String getBody() {
    return this.adapterInfo.getBody();
  }

  @Override
  public final AdImage getImage() {
    return this.adapterInfo.getIcon();
  }

  @Override
  public final AdLoadInfo getMediaContent() {
    return this.adapterInfo.getLoadInfo();
  }

  @Override
  public final List<?> getImages() {
    return this.adapterInfo.getImages();
  }

  /**
   * Wraps the delegate itself, not an image from adapterInfo.
   */
  @Override
  public final AdImage getAdapterIcon() {
    return ObjectWrapper.wrap(this.adapterDelegate);
  }

  @Override
  public final String getAdvertiser() {
    return adapterInfo.getAdvertiser();
  }

  @Override
  public final double getStarRating() {
    return adapterInfo.getStarRating();
  }
}
