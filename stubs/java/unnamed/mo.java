// Stand-in for the transport's Transport (send) under its obfuscated names (library code the app carried).
package unnamed;

public interface mo<T> {
    void a(jo<T> event);
}
