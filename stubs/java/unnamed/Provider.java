// Stand-in for javax.inject.Provider as the transport runtime's shaded Dagger used it (library code the app
// carried).
package unnamed;

public interface Provider<T> {
    T get();
}
