// Stand-in for the MoPub SDK's start settings.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {
    public final String adUnitId;
    public final MoPubLog.LogLevel logLevel;

    SdkConfiguration(String adUnitId, MoPubLog.LogLevel logLevel) {
        this.adUnitId = adUnitId;
        this.logLevel = logLevel;
    }

    public static class Builder {
        public final String adUnitId;
        public MoPubLog.LogLevel logLevel;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, logLevel);
        }
    }
}
