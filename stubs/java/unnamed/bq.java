package unnamed;

// Stand-in for the transport runtime's TransportContext under its obfuscated name (library code the app
// carried).
public abstract class bq {
}
