package com.prinenia;

import android.util.Log;

/** Where ErrorReporter's messages go: the log. */
public class ErrorHandler {

    public void handle(int priority, String message) {
        // Every message carries the tag ErrorReporter, at the given priority.
        Log.println(priority, "ErrorReporter", message);
    }
}
