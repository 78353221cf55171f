/*
 * Supplies an executor chosen by two config flags on every get call: the active-view executor if
 * its flag is set, else the default executor if its flag is set, otherwise the direct executor.
 * The flags are read on each call, so the choice can change between calls.
 */
package com.prinenia;

public final class ExecutorProvider implements Provider {
  public static ExecutorProvider getInstance() {
    return ExecutorProviderHolder.instance();
  }

  @Override
  public final Object get() {
    ListeningExecutor executor = ConfigManager.getInstance().get(ConfigKeys.USE_ACTIVE_VIEW_EXECUTOR)
        ? ThreadPools.activeViewExecutor
        : (ConfigManager.getInstance().get(ConfigKeys.USE_DEFAULT_EXECUTOR) ? ThreadPools.defaultExecutor : ThreadPools.directExecutor);
    Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }
}
