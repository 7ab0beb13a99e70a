// Stand-in for the transport runtime's TransportInternal (send with callback) under its obfuscated names
// (library code the app carried).
package unnamed;

public interface fq {
    void a(aq request, oo callback);
}
