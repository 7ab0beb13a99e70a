// Stand-in for the transport backend's log event type, an obfuscated name (library code the app carried).
package unnamed;

public final class to {
}
