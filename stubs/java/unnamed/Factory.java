package unnamed;

// Stand-in for Dagger's Factory as the transport runtime's shaded Dagger used it (library code the app
// carried).
public interface Factory<T> extends Provider<T> {
}
