package unnamed;

// Stand-in for the transport backend's batched log request type, an obfuscated name (library code the app carried).
public final class uo {
}
