// Stand-in for the Play services per-API callbacks that attach to a client-connection manager (library code
// the app carried).
package unnamed;

public interface ClientHook {
    void attach(ClientConnectionManager manager);
}
