// Stand-in for the sign-in session the library also passed to ConnectionListener, which ignores it (library
// code the app carried).
package unnamed;

public final class ConnectionSession {
}
