// Stand-in for the transport runtime's EventStoreConfig (library code the app carried).
package unnamed;

public final class EventStoreConfig {
}
