/*
 * Outcome of a network call, holding either a value with an optional response entry or a
 * NetworkError. isSuccess looks only at the exception, so a result that carries a non-null error
 * entry still counts as a success, and so does failure(null). handled starts false and callers may
 * change it.
 */
package com.prinenia;

import androidx.annotation.Nullable;

public final class Result<T> {
    @Nullable
    public final T value;
    @Nullable
    public final ResponseEntry error;
    @Nullable
    public final NetworkError exception;
    public boolean handled = false;

    public Result(@Nullable T value ,@Nullable ResponseEntry error) {
        this.value = value;
        this.error = error;
        this.exception = null;
    }
    public static <T> Result<T> success(@Nullable T value, @Nullable ResponseEntry error) {
        return new Result<>(value, error);
    }
    public Result(NetworkError exception) {
        this.value = null;
        this.error = null;
        this.exception = exception;
    }
    public static <T> Result<T> failure(NetworkError exception) {
        return new Result<>(exception);
    }
    public final boolean isSuccess() {
        return exception == null;
    }
}
