/*
 * Builds a new TransportRuntime on every get. It takes one value from each of five providers and
 * passes them on in the order the constructor received them.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

public final class TransportRuntimeFactory implements Factory<TransportRuntime> {
  /**
   * Its value becomes the runtime's first constructor argument. Both this and secondProvider are
   * Clock providers, so swapping them still compiles but swaps the clocks.
   */
  public final Provider<Clock> firstProvider;

  public final Provider<Clock> secondProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Uploader> uploaderProvider;

  public final Provider<WorkInitializer> initializerProvider;

  public TransportRuntimeFactory(
      Provider<Clock> firstProvider,
      Provider<Clock> secondProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Uploader> uploaderProvider,
      Provider<WorkInitializer> initializerProvider) {
    // The providers are stored without null checks, so a null one fails only when get is called.
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.schedulerProvider = schedulerProvider;
    this.uploaderProvider = uploaderProvider;
    this.initializerProvider = initializerProvider;
  }

  @Override
  public TransportRuntime get() {
    // Arguments are evaluated left to right, so the providers are queried in field order, once
    // each per call.
    return new TransportRuntime(firstProvider.get(), secondProvider.get(), schedulerProvider.get(), uploaderProvider.get(), initializerProvider.get());
  }

  public static TransportRuntimeFactory create(
      Provider<Clock> firstProvider,
      Provider<Clock> secondProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Uploader> uploaderProvider,
      Provider<WorkInitializer> initializerProvider) {
    // Same as calling the constructor directly.
    return new TransportRuntimeFactory(firstProvider, secondProvider, schedulerProvider, uploaderProvider, initializerProvider);
  }
}
