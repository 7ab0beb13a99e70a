package unnamed;

// Stand-in for the transport backend's log event type, an obfuscated name (library code the app carried).
public final class to {
}
