/*
 * Supplies, as an already completed future, a writer that adds a "quality_signals" bundle, the
 * sequence number and the session id to a request bundle. When the early config flag is on, the
 * request is flagged and signals are collected once, inside getSignals. Otherwise both happen each
 * time the writer runs, under the class-wide LOCK when the synchronized flag is on.
 */
package com.prinenia;

import android.os.Bundle;

/** Adds quality signals, the sequence number and the session id to a bundle. */
public final class QualitySignalsProvider implements SignalSource<Object> {
  public final String seqNum;
  public final String sessionId;
  public final AdSignalCollector signalBundleProvider;
  public final AdFlagger flagger;
  /**
   * Static, so it serializes collection across all instances, not just within one.
   */
  public static final Object LOCK = new Object();
  public final AdRequestInfo requestInfo;

  public QualitySignalsProvider(
          String seqNum,
          String sessionId,
          AdFlagger flagger,
          AdSignalCollector signalBundleProvider,
          AdRequestInfo requestInfo) {
    this.seqNum = seqNum;
    this.sessionId = sessionId;
    this.flagger = flagger;
    this.signalBundleProvider = signalBundleProvider;
    this.requestInfo = requestInfo;
  }

  @Override
  public final ListenableFuture<Object> getSignals() {
    Bundle bundle = new Bundle();
    if (ConfigManager.getInstance().get(ConfigKeys.QUALITY_SIGNALS_EARLY)) {
      flagger.flag(requestInfo.requestId);
      bundle.putAll(signalBundleProvider.collectSignals());
    }
    return FutureUtils.completed(
        (SignalWriter<Bundle>) requestBundle -> {
          // The flag is read again here rather than reused from getSignals; the captured bundle
          // holds signals only if the flag was also on at that earlier point, otherwise it is
          // empty.
          if (ConfigManager.getInstance().get(ConfigKeys.QUALITY_SIGNALS_EARLY)) {
            requestBundle.putBundle("quality_signals", bundle);
          } else {
            if (ConfigManager.getInstance().get(ConfigKeys.QUALITY_SIGNALS_SYNCHRONIZED)) {
              synchronized (LOCK) {
                flagger.flag(requestInfo.requestId);
                requestBundle.putBundle("quality_signals", signalBundleProvider.collectSignals());
              }
            } else {
              flagger.flag(requestInfo.requestId);
              requestBundle.putBundle("quality_signals", signalBundleProvider.collectSignals());
            }
          }
          requestBundle.putString("seq_num", seqNum);
          requestBundle.putString("session_id", sessionId);
        });
  }
}
