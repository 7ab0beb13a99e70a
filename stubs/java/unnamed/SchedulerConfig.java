package unnamed;

// Stand-in for the transport runtime's SchedulerConfig (library code the app carried).
public abstract class SchedulerConfig {
}
