// Stand-in for the Play services API client that owns a client-connection manager (library code the app
// carried): it gets ready before the manager turns connected.
package unnamed;

public interface ClientLifecycle {
    void prepareConnected();
}
