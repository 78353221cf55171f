/*
 * Checks where ThreadPools runs work. Each pool's threads carry a name prefix, the io scheduler
 * uses the loader pool, the direct executor runs tasks on the calling thread, and the ui executor
 * posts them to the main looper. It also checks how ExecutorProvider picks among the active view,
 * default and direct executors according to two ConfigManager flags. The config values are cleared
 * afterwards because ConfigManager is a shared instance.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The named pools, the direct and main-thread executors and who hands them out. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolsTest {
    /**
     * Reports the name of the thread it runs on, which is checked against each pool's prefix.
     */
    private static final Callable<String> THREAD_NAME = () -> Thread.currentThread().getName();

    @Test
    public void poolsRunWorkOnTheirNamedThreads() throws Exception {
        // The five-second timeouts keep a stuck pool from hanging the test.
        assertTrue(ThreadPools.defaultExecutor.submit(THREAD_NAME).get(5, TimeUnit.SECONDS).startsWith("AdWorker(Default) #"));
        assertTrue(ThreadPools.loaderExecutor.submit(THREAD_NAME).get(5, TimeUnit.SECONDS).startsWith("AdWorker(Loader) #"));
        assertTrue(ThreadPools.activeViewExecutor.submit(THREAD_NAME).get(5, TimeUnit.SECONDS).startsWith("AdWorker(Activeview) #"));
        assertTrue(ThreadPools.scheduledExecutor.schedule(THREAD_NAME, 10, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS).startsWith("AdWorker(Schedule) #"));

        CompletableFuture<String> io = new CompletableFuture<>();
        // execute returns nothing, so a CompletableFuture carries the thread name back.
        SchedulerProvider.getIoScheduler().execute(() -> io.complete(Thread.currentThread().getName()));
        assertTrue(io.get(5, TimeUnit.SECONDS).startsWith("AdWorker(Loader) #"));
    }

    @Test
    public void directRunsOnTheCallerAndUiOnTheMainThread() throws Exception {
        AtomicReference<Thread> direct = new AtomicReference<>();
        AtomicReference<Thread> ui = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            ThreadPools.directExecutor.execute(() -> direct.set(Thread.currentThread()));
            ThreadPools.uiExecutor.execute(() -> ui.set(Thread.currentThread()));
        });
        worker.start();
        // Once the worker has finished, the direct task has already run, while the ui task is
        // still waiting in the main looper's queue.
        worker.join(5000);
        assertSame(worker, direct.get());
        assertEquals(null, ui.get());

        // Running the queued main-looper work runs the ui task on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }

    @Test
    public void executorProviderHandsOutTheFlaggedPool() {
        ConfigManager config = ConfigManager.getInstance();
        try {
            // With no flags set, the active view pool is chosen; turning its flag off falls back
            // to the default pool, and turning that off too gives the direct executor.
            assertSame(ThreadPools.activeViewExecutor, ExecutorProvider.getInstance().get());
            config.set(ConfigKeys.USE_ACTIVE_VIEW_EXECUTOR, false);
            assertSame(ThreadPools.defaultExecutor, ExecutorProvider.getInstance().get());
            config.set(ConfigKeys.USE_DEFAULT_EXECUTOR, false);
            assertSame(ThreadPools.directExecutor, ExecutorProvider.getInstance().get());
        } finally {
            // Clears the flags even when an assertion fails, so other tests see the defaults.
            config.values.clear();
        }
    }
}
