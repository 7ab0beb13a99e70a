package unnamed;

// Stand-in for the transport backend's encoder of the log event (to), an obfuscated name (library code the app
// carried).
public final class so {
}
