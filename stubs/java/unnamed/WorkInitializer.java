package unnamed;

// Stand-in for the transport runtime's WorkInitializer (library code the app carried).
public abstract class WorkInitializer {
}
