package com.prinenia;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Runs {@link Loadable}s one at a time on its own thread, with retries, through the served
 * ExoPlayer loader. Callbacks arrive on the thread that starts the load, which needs a looper.
 */
public final class Loader {

  public final com.google.android.exoplayer2.upstream.Loader loader;

  public Loader(String threadName) {
    loader = new com.google.android.exoplayer2.upstream.Loader(threadName);
  }

  /** A served loadable running one of ours. */
  public static final class Task implements com.google.android.exoplayer2.upstream.Loader.Loadable {

    public final Loadable loadable;

    public Task(Loadable loadable) {
      this.loadable = loadable;
    }

    @Override
    public void cancelLoad() {
      loadable.cancelLoad();
    }

    @Override
    public void load() throws IOException {
      // The served loadable may throw only IOException, so an interrupt is turned into
      // InterruptedIOException.
      try {
        loadable.load();
      } catch (InterruptedException e) {
        // Sets the interrupt flag again so the loading thread still sees it.
        Thread.currentThread().interrupt();
        throw new InterruptedIOException();
      }
    }
  }

  /**
   * Returns the start time in elapsedRealtime milliseconds. defaultMinRetryCount is the number of
   * errors tolerated before maybeThrowError throws.
   */
  public long startLoading(Loadable loadable, LoaderCallback callback, int defaultMinRetryCount) {
    return loader.startLoading(new Task(loadable),
        new com.google.android.exoplayer2.upstream.Loader.Callback<Task>() {
          @Override
          public void onLoadCompleted(Task task, long elapsedRealtimeMs, long loadDurationMs) {
            callback.onLoadCompleted(task.loadable, elapsedRealtimeMs, loadDurationMs);
          }

          @Override
          public void onLoadCanceled(Task task, long elapsedRealtimeMs, long loadDurationMs,
              boolean released) {
            callback.onLoadCanceled(task.loadable, elapsedRealtimeMs, loadDurationMs, released);
          }

          @Override
          public com.google.android.exoplayer2.upstream.Loader.LoadErrorAction onLoadError(
              Task task, long elapsedRealtimeMs, long loadDurationMs, IOException error,
              int errorCount) {
            // Maps our int codes to ExoPlayer actions. Any unknown code counts as fatal.
            switch (callback.onLoadError(task.loadable, elapsedRealtimeMs, loadDurationMs, error)) {
              case LoaderCallback.RETRY:
                return com.google.android.exoplayer2.upstream.Loader.RETRY;
              case LoaderCallback.RETRY_RESET_ERROR_COUNT:
                return com.google.android.exoplayer2.upstream.Loader.RETRY_RESET_ERROR_COUNT;
              case LoaderCallback.DONT_RETRY:
                return com.google.android.exoplayer2.upstream.Loader.DONT_RETRY;
              default:
                return com.google.android.exoplayer2.upstream.Loader.DONT_RETRY_FATAL;
            }
          }
        }, defaultMinRetryCount);
  }

  public boolean isLoading() {
    return loader.isLoading();
  }

  public void cancelLoading() {
    loader.cancelLoading();
  }

  /** Cancels any load, then runs the task on the loading thread and stops the thread. */
  public void release(Runnable postLoadAction) {
    loader.release(postLoadAction::run);
  }

  /**
   * Throws a fatal error, or the error of the current load once it has failed more than
   * {@code minRetryCount} times (Integer.MIN_VALUE: the load's own count). The IOException is
   * thrown undeclared.
   */
  public void maybeThrowError(int minRetryCount) {
    try {
      loader.maybeThrowError(minRetryCount);
    } catch (IOException e) {
      // Rethrows the checked IOException unchanged, so callers need not declare it.
      throw Loader.<RuntimeException>sneakyThrow(e);
    }
  }

  /**
   * The cast is erased at runtime, so the throwable passes through as it is, whatever its type.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
