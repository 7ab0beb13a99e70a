package unnamed;

// Stand-in for the transport backend's encoder of the log request (xo), an obfuscated name (library code the app
// carried).
public final class ip {
}
