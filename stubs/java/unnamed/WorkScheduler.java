// Stand-in for the transport runtime's WorkScheduler (library code the app carried).
package unnamed;

public final class WorkScheduler {
}
