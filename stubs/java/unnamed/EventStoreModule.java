// Stand-in for the transport runtime's EventStoreModule, whose storeConfig the served jar keeps
// package-private (library code the app carried).
package unnamed;

public final class EventStoreModule {
    private EventStoreModule() {
    }

    public static EventStoreConfig storeConfig() {
        return new EventStoreConfig();
    }
}
