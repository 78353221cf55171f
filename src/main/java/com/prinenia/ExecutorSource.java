package com.prinenia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Gives the executor that runs tasks on the main thread. */
public final class ExecutorSource {

    public static Executor get() {
        // A new Handler each call; tasks are posted to the main looper's queue.
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
