/*
 * Declares what a mediated ad behind a native ad wrapper must offer: initialization and lifecycle
 * calls, Bundle extras checks, impression tracking, and setters for the handlers and listeners
 * that receive its video, ad and request events.
 */
package com.prinenia;

import android.os.Bundle;

/** The mediated ad behind a native ad wrapper. */
public interface AdAdapter {

    /** Source of the adapter's info. */
    interface InfoSource {
        AdAdapterInfo getAdapterInfo();
    }

    boolean isInitialized();

    InfoSource getInfoSource();

    void setEventHandler(AdEventHandler handler);

    void resume();

    void initialize(Bundle bundle);

    void destroy();

    boolean canShow(Bundle bundle);

    void handleExtras(Bundle bundle);

    void trackImpression();

    void stop();

    void setVideoAdEventListener(VideoAdEventListener listener);

    VideoAdEvents getVideoEvents();

    void setAdListener(MediationAdListener listener);

    void setAdRequestListener(AdRequestListener listener);
}
