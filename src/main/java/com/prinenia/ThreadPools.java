/*
 * Creates the shared executors once in the static initializer and exposes each one as a
 * ListeningExecutor through ExecutorWrapper. ExecutorFlags.isEnabled is checked separately for the
 * default, loader and active-view pools. When it is set, ExecutorFactories builds the pool;
 * otherwise a plain ThreadPoolExecutor is used. The scheduled, direct and UI executors are built
 * the same way whatever the flag says.
 */
package com.prinenia;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

  public static final ScheduledExecutorService scheduledExecutor;

  public static final ListeningExecutor directExecutor;

  public static final ListeningExecutor defaultExecutor;
  public static final ListeningExecutor activeViewExecutor;
  public static final ListeningExecutor loaderExecutor;
  public static final ListeningExecutor uiExecutor;

  static {
    ExecutorService service;
    if (ExecutorFlags.isEnabled()) {
      service = ExecutorFactories.getInstance().newThreadPool(namedThreadFactory("Default"), PoolPriority.STANDARD);
    } else {
      // A SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts a new
      // one, up to Integer.MAX_VALUE threads. Threads beyond the two core ones exit after 10 s
      // idle.
      service = new ThreadPoolExecutor(
              2,
              Integer.MAX_VALUE,
              10L,
              TimeUnit.SECONDS,
              new SynchronousQueue<Runnable>(),
              namedThreadFactory("Default"));
    }
    defaultExecutor = toListeningExecutor(service);
    ExecutorService loaderService;
    if (ExecutorFlags.isEnabled()) {
      loaderService = ExecutorFactories.getInstance().newFixedThreadPool(5, namedThreadFactory("Loader"), PoolPriority.LOW);
    } else {
      // Five threads share an unbounded queue, so extra tasks wait instead of adding threads.
      // Because core threads may time out, all five can exit after 10 s idle.
      ThreadPoolExecutor loaderPool = new ThreadPoolExecutor(5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
          namedThreadFactory("Loader"));
      loaderPool.allowCoreThreadTimeOut(true);
      loaderService = loaderPool;
    }

    loaderExecutor = toListeningExecutor(loaderService);
    ExecutorService activeViewService;
    if (ExecutorFlags.isEnabled()) {
      activeViewService = ExecutorFactories.getInstance().newSingleThreadExecutor(namedThreadFactory("Activeview"), PoolPriority.LOW);
    } else {
      // One thread runs active-view tasks in the order they were queued and may exit after 10 s
      // idle.
      ThreadPoolExecutor activeViewPool = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
          namedThreadFactory("Activeview"));
      activeViewPool.allowCoreThreadTimeOut(true);
      activeViewService = activeViewPool;
    }
    activeViewExecutor = toListeningExecutor(activeViewService);
    scheduledExecutor = new NamedScheduledExecutor(3, namedThreadFactory("Schedule"));
    directExecutor = toListeningExecutor(new InlineExecutor());
    uiExecutor = toListeningExecutor(ExecutorSource.get());
  }

  public static ThreadFactory namedThreadFactory(String name) {
    return new NamedThreadFactory(name);
  }

  /**
   * Wraps the given {@link Executor} in a {@link ListeningExecutor}.
   */
  public static ListeningExecutor toListeningExecutor(Executor executor) {
      // The second constructor argument is always null here.
      return new ExecutorWrapper(executor, null);
  }
}
