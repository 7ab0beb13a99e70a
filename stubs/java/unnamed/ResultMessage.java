// Stand-in for the Play services task a client-connection manager posts to its handler (library code the
// app carried).
package unnamed;

public interface ResultMessage {
    void deliver(ClientConnectionManager manager);
}
