// Stand-in for the transport runtime's EventStoreConfig, which the served jar keeps package-private (library
// code the app carried).
package unnamed;

public final class EventStoreConfig {
}
