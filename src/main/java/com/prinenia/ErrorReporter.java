package com.prinenia;

import android.util.Log;

/** Formats warnings and log lines and hands them to the app's ErrorHandler. */
public final class ErrorReporter {
    /**
     * Static and replaceable: the last setHandler call holds for every caller.
     */
    public static ErrorHandler handler = new ErrorHandler();

    public static void setHandler(ErrorHandler errorHandler) {
        handler = errorHandler;
    }

    public static void warn(String format, Object... args) {
        // Formatting happens here, so a bad format string throws in the caller's thread.
        handler.handle(Log.WARN, String.format(format, args));
    }

    public static void log(String format, Object... args) {
        handler.handle(Log.DEBUG, String.format(format, args));
    }
}
