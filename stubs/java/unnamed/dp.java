package unnamed;

// Stand-in for the transport backend's encoder of the client info (vo), an obfuscated name (library code the app
// carried).
public final class dp {
}
