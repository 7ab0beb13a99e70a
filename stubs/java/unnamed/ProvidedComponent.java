// Stand-in for the component a transport runtime module provides through SingletonProvider (library code the
// app carried).
package unnamed;

public final class ProvidedComponent {
}
