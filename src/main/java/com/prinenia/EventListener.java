package com.prinenia;

import java.io.IOException;

/** Hears the load errors of an {@link ExtractorMediaPeriod}, on its event handler. */
public interface EventListener {

  /**
   * Called once each time an ErrorRunnable runs.
   */
  void onLoadError(IOException error);
}
