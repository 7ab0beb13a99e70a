package unnamed;

// Stand-in for javax.inject.Provider as the transport runtime's shaded Dagger used it (library code the app
// carried).
public interface Provider<T> {
    T get();
}
