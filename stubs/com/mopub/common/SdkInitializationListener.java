// Stand-in for the MoPub SDK's start listener (ad services are not rebuilt here).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
