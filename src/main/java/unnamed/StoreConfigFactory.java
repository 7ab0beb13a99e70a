/*
 * A factory with one shared instance. Its get returns the EventStoreConfig from
 * EventStoreModule.storeConfig, checked for null on each call.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class StoreConfigFactory implements Factory<EventStoreConfig> {
  public static final StoreConfigFactory INSTANCE = new StoreConfigFactory();

  @Override
  public EventStoreConfig get() {
    return provideStoreConfig();
  }

  /**
   * Returns the shared instance rather than creating a new one.
   */
  public static StoreConfigFactory create() {
    return INSTANCE;
  }

  /**
   * Static, so the config can be obtained without a factory instance.
   */
  public static EventStoreConfig provideStoreConfig() {
    EventStoreConfig config = EventStoreModule.storeConfig();
    // A null from EventStoreModule.storeConfig fails here instead of being handed out.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
