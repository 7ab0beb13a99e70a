/*
 * Creates one ExecutorService when the class is first initialized, with threads named
 * GAC_Executor. Every getExecutor call returns that same instance.
 */
package unnamed;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ExecutorService;

public final class GacExecutors {
  public static final ExecutorService EXECUTOR;

  public static ExecutorService getExecutor() {
    return EXECUTOR;
  }

  static {
    ExecutorProvider provider =
        ExecutorProvider.getInstance();
    NamedThreadFactory threadFactory =
        new NamedThreadFactory("GAC_Executor");
    EXECUTOR = provider.newThreadPool(2, threadFactory, 9);
  }
}
