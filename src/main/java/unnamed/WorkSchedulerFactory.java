/*
 * Supplies a WorkScheduler by fetching a Context, EventStore, SchedulerConfig and Clock from four
 * providers and passing them to SchedulingModule.workScheduler. That result must not be null. The
 * get method goes through the static provideWorkScheduler, which can also be called directly when
 * the four values are already at hand.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

import android.content.Context;

public final class WorkSchedulerFactory implements Factory<WorkScheduler> {
  public final Provider<Context> contextProvider;

  public final Provider<EventStore> eventStoreProvider;

  public final Provider<SchedulerConfig> configProvider;

  public final Provider<Clock> clockProvider;

  public WorkSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    // The providers are stored without null checks, so a null one fails only when get runs.
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public WorkScheduler get() {
    // Each call queries all four providers afresh, left to right, and calls
    // SchedulingModule.workScheduler again.
    return provideWorkScheduler(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), clockProvider.get());
  }

  public static WorkSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    // Equivalent to calling the constructor.
    return new WorkSchedulerFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
  }

  public static WorkScheduler provideWorkScheduler(
      Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    // The four values are passed in the same order as this method's parameters.
    WorkScheduler workScheduler = SchedulingModule.workScheduler(context, eventStore, config, clock);
    // A null from SchedulingModule.workScheduler fails here with this message, rather than reaching a consumer
    // that expects a non-null scheduler.
    Preconditions.checkNotNull(workScheduler, "Cannot return null from a non-@Nullable @Provides method");
    return workScheduler;
  }
}
