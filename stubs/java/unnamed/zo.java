package unnamed;

// Stand-in for the transport backend's network connection info type, an obfuscated name (library code the app carried).
public final class zo {
}
