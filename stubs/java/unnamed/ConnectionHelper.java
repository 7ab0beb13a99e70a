// Stand-in for the helper the library also passed to ConnectionlessResultCallback, which ignores it (library
// code the app carried).
package unnamed;

public final class ConnectionHelper {
}
