// Stand-in for the MoPub SDK's log settings (ad services are not rebuilt here).
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        DEBUG
    }
}
