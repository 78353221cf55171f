// Stand-in for the Audience Network SDK's start: it never becomes initialised and says so to its listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public static boolean isInitialized(Context context) {
        // Always false in this stub; the real SDK returns true after a successful initialisation.
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        public InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // This stub always reports failure, unlike the real SDK.
                        listener.onInitialized(new InitResult(false, "Audience Network unavailable"));
                    }
                }
            });
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        public final boolean success;
        public final String message;

        public InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
