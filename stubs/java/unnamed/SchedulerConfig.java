// Stand-in for the transport runtime's SchedulerConfig (library code the app carried).
package unnamed;

public abstract class SchedulerConfig {
}
