/*
 * Cancellation contract for a pending operation, with a nested callback reporting a fetch's
 * success, failure or cancellation.
 */
package com.prinenia;

import androidx.annotation.Nullable;

public interface Cancelable {
  void cancel();
  boolean isCancelled();
  interface FetchCallback {
    void onFetchSucceeded(FetchRequest request, @Nullable Object data, DataFetcher<?> fetcher, DataKey key, FetchRequest originalKey);
    void onFetchFailed(FetchRequest request, Exception e, DataFetcher<?> fetcher, DataKey key);
    void onFetchCancelled();
  }
}
