// Stand-in for the transport backend's batched log request type, an obfuscated name (library code the app carried).
package unnamed;

public final class uo {
}
