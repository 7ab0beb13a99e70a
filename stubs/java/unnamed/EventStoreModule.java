// Stand-in for the transport runtime's EventStoreModule under its obfuscated method name (library code the
// app carried).
package unnamed;

public final class EventStoreModule {
    private EventStoreModule() {
    }

    public static EventStoreConfig b() {
        return new EventStoreConfig();
    }
}
