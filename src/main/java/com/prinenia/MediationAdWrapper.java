/*
 * Presents a mediated ad through MediationAdBase by splitting each call between two collaborators.
 * Content queries such as headline, body, images, icon, price, store and rating go to the
 * AdInfoProvider. Lifecycle, listener, extras handling and impression tracking go to the
 * AdAdapter. The adapter class name is kept as given and may be null. Asset access is gated by
 * hasAssets, and video events are gated by a config flag.
 */
package com.prinenia;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class MediationAdWrapper extends MediationAdBase {

  @Nullable public final String mediationAdapterClassName;
  public final AdAdapter adapter;
  public final AdInfoProvider adInfo;

  /**
   * All three values are stored as passed; only the class name is marked nullable, and the other
   * two must be non-null for the forwarding methods to work.
   */
  public MediationAdWrapper(@Nullable String mediationAdapterClassName, AdAdapter adapter, AdInfoProvider adInfo) {
    this.mediationAdapterClassName = mediationAdapterClassName;
    this.adapter = adapter;
    this.adInfo = adInfo;
  }

  @Override
  public final String getHeadline() {
    return adInfo.getHeadline();
  }

  @Override
  public final String getBody() {
    return adInfo.getBody();
  }

  @Override
  public final boolean isInitialized() {
    return adapter.isInitialized();
  }

  @Override
  public final MediaContent getMediaContent() {
    return adInfo.getMediaContent();
  }

  @Override
  public final List<?> getAssets() {
    // When hasAssets is false the caller gets an empty list rather than whatever adInfo holds, so
    // an asset list without a source is never exposed.
    if (!hasAssets()) {
      return Collections.emptyList();
    }
    return adInfo.getAssets();
  }

  @Override
  public final AdAdapterInfo getAdapterInfo() {
    // Reaches through the adapter's info source, so getInfoSource must return non-null.
    return adapter.getInfoSource().getAdapterInfo();
  }

  @Override
  public final void setEventHandler(AdEventHandler adEventHandler) {
    adapter.setEventHandler(adEventHandler);
  }

  @Override
  public final void resume() {
    adapter.resume();
  }

  @Override
  public final void initialize(Bundle mediationConfiguration) {
    adapter.initialize(mediationConfiguration);
  }

  @Override
  public final void destroy() {
    adapter.destroy();
  }

  @Override
  public final boolean canShow(Bundle extras) {
    return adapter.canShow(extras);
  }

  @Override
  public final void handleExtras(Bundle extras) {
    adapter.handleExtras(extras);
  }

  @Override
  public final Bundle getExtras() {
    return adInfo.getExtras();
  }

  @Override
  public final String getMediationAdapterClassName() {
    return mediationAdapterClassName;
  }

  @Override
  public final VideoController getVideoController() {
    return adInfo.getVideoController();
  }

  @Override
  public final String getAdvertiser() {
    return adInfo.getAdvertiser();
  }

  @Override
  public final String getCallToActionText() {
    return adInfo.getCallToActionText();
  }

  @Override
  public final String getPrice() {
    return adInfo.getPrice();
  }

  @Override
  public final boolean hasAssets() {
    // Both conditions must hold: a non-empty asset list and a non-null asset source.
    // adInfo.getAssets must not return null, since isEmpty is called on it first.
    return !adInfo.getAssets().isEmpty() && adInfo.getAssetSource() != null;
  }

  @Override
  public final AdImage getIcon() {
    return adInfo.getIcon();
  }

  @Override
  public final AdLoadInfo getLoadInfo() {
    return adInfo.getLoadInfo();
  }

  @Override
  public final List<?> getImages() {
    return adInfo.getImages();
  }

  @Override
  public final AdImage getLogo() {
    return ObjectWrapper.wrap(adapter);
  }

  @Override
  public final void trackImpression() {
    adapter.trackImpression();
  }

  @Override
  public final void stop() {
    adapter.stop();
  }

  @Override
  public final String getStore() {
    return adInfo.getStore();
  }

  @Override
  public final double getStarRating() {
    return adInfo.getStarRating();
  }

  @Override
  public final void setVideoAdEventListener(VideoAdEventListener listener)
  {
    adapter.setVideoAdEventListener(listener);
  }

  @Override
  public final VideoAdEvents getVideoEvents()
  {
    // When the VIDEO_EVENTS_ENABLED config value is false, the adapter is not asked at all and
    // callers get null.
    if (!ConfigManager.getInstance().get(ConfigKeys.VIDEO_EVENTS_ENABLED)) {
      return null;
    }
    return adapter.getVideoEvents();
  }

  @Override
  public final void setAdListener(@Nullable MediationAdListener listener) {
    adapter.setAdListener(listener);
  }

  @Override
  public final void setAdRequestListener(AdRequestListener adRequestListener) {
    this.adapter.setAdRequestListener(adRequestListener);
  }
}
