// Stand-in for the transport runtime's Clock (library code the app carried).
package unnamed;

public interface Clock {
}
