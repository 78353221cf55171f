/*
 * Immutable holder that groups an ad context, a listening executor and the SDK's name, with no
 * behavior of its own.
 */
package com.prinenia;

/** The ad SDK's context, executor and name. */
public final class SdkInfo {
    public final AdContext context;
    public final ListeningExecutor executor;
    public final String sdkName;

    public SdkInfo(AdContext context, ListeningExecutor executor, String sdkName) {
        this.context = context;
        this.executor = executor;
        this.sdkName = sdkName;
    }
}
