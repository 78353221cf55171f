package com.prinenia;

import java.io.IOException;

/** A unit of work that a {@link Loader} runs on its loading thread. */
public interface Loadable {

  /** Asks a running {@link #load()} to stop soon. */
  void cancelLoad();

  /** Loads; runs on the loading thread. */
  void load() throws IOException, InterruptedException;
}
