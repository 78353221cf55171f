package com.prinenia;

/** Finishes the preparation of a period once it can. */
public final class PrepareRunnable implements Runnable {

  public final ExtractorMediaPeriod period;

  public PrepareRunnable(ExtractorMediaPeriod period) {
    this.period = period;
  }

  @Override
  public void run() {
    // The period decides whether preparation can finish yet.
    period.maybeFinishPrepare();
  }
}
