package com.prinenia;

/** Hears from an {@link ExtractorMediaPeriod}. */
public interface PeriodCallback {

  /**
   * Called once the period's track groups are known.
   */
  void onPrepared(ExtractorMediaPeriod period);

  /** The period wants {@link SequenceableLoader#continueLoading} to be called. */
  void onContinueLoadingRequested(ExtractorMediaPeriod period);
}
