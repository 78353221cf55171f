package com.prinenia;

/** Asks the callback of a period, unless it has been released, to continue loading. */
public final class ContinueLoadingRunnable implements Runnable {

  public final ExtractorMediaPeriod period;

  public ContinueLoadingRunnable(ExtractorMediaPeriod period) {
    this.period = period;
  }

  @Override
  public void run() {
    // The check is made when the runnable runs, not when it was posted, so a period released in
    // between is left alone.
    if (!period.released) {
      period.callback.onContinueLoadingRequested(period);
    }
  }
}
