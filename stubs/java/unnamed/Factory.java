// Stand-in for Dagger's Factory as the transport runtime's shaded Dagger used it (library code the app
// carried).
package unnamed;

public interface Factory<T> extends Provider<T> {
}
