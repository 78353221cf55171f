package com.prinenia;

import java.io.IOException;

/** Tells the event listener of a period about a load error. */
public final class ErrorRunnable implements Runnable {

  public final ExtractorMediaPeriod period;
  public final IOException error;

  public ErrorRunnable(ExtractorMediaPeriod period, IOException error) {
    this.period = period;
    this.error = error;
  }

  @Override
  public void run() {
    // period.eventListener is read when this runs, not when it is made.
    period.eventListener.onLoadError(error);
  }
}
