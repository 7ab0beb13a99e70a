// Stand-in for the transport runtime's TransportContext under its obfuscated name (library code the app
// carried).
package unnamed;

public abstract class bq {
}
