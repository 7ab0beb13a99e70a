// Stand-in for the transport runtime's WorkInitializer (library code the app carried).
package unnamed;

public abstract class WorkInitializer {
}
