package com.prinenia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared thread pool, so several jobs run at once, and hands its result
 * to onPostExecute on the main thread.
 */
public abstract class AsyncJob {
    /**
     * A cached pool starts a thread whenever all threads are busy, so jobs never queue behind each
     * other. Idle threads end after 60 seconds.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Object doInBackground(Object... params);

    public void onPostExecute(Object result) {
    }

    public final void execute() {
        EXECUTOR.execute(() -> {
            // Called with no params. If it throws, the task ends and onPostExecute is never
            // called.
            final Object result = doInBackground();
            // The result may be null; it is delivered on the main thread.
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
