package com.prinenia;

import java.io.IOException;

/** Hears how the loads of a {@link Loader} end. */
public interface LoaderCallback {

  /** {@link #onLoadError} result: retry. */
  int RETRY = 0;
  /** {@link #onLoadError} result: retry, counting errors from zero again. */
  int RETRY_RESET_ERROR_COUNT = 1;
  /** {@link #onLoadError} result: stop. */
  int DONT_RETRY = 2;
  /** {@link #onLoadError} result: stop, and fail {@link Loader#maybeThrowError} at once. */
  int DONT_RETRY_FATAL = 3;

  /**
   * Called on the thread that started the load.
   */
  void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

  /**
   * released is true when the loader was released, not merely canceled.
   */
  void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
      boolean released);

  /** Returns one of RETRY, RETRY_RESET_ERROR_COUNT, DONT_RETRY, DONT_RETRY_FATAL. */
  int onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
}
