package unnamed;

// Stand-in for the transport backend's client info type, an obfuscated name (library code the app carried).
public final class vo {
}
