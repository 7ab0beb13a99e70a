package unnamed;

// Stand-in for the component a transport runtime module provides through SingletonProvider (library code the
// app carried).
public final class ProvidedComponent {
}
