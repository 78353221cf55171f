/*
 * Maps a PendingTask to a continuation result of another type.
 */
package com.prinenia;

import androidx.annotation.NonNull;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult continueWith(@NonNull PendingTask<TResult> task);
}
